package telvatix;

import javax.swing.table.DefaultTableModel;

// My TableModel that uses a DefaultTableModel
class SimpleTableModel extends DefaultTableModel {

	// Constructor
	public SimpleTableModel() {}

	// Add an empty row to the table
	public void appendEmptyRow() {

		// An array to represent the row
		Object[] obj = new Object[columnIdentifiers.size()];

		// Put null in each cell
		for (int i = 0; i < columnIdentifiers.size(); i++) {
			obj[i] = null;
		}

		// We now have an array to insert into the current table
		// Add it to the current table
		super.insertRow(dataVector.size(), obj);

		// This prints the array reference, not its contents.
		System.out.println("OBJ=" + obj);
	}
}
