package telvatix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.AbstractTableModel;

//
// The filter chooser table's model class
//
class FilterTableModel extends AbstractTableModel {

	// The column headings
	private String[] header = new String[] { "RadioButtons", "Name", "Edit",
			"Copy", "Delete" };

	// A list version of same
	private List columnNames = Arrays.asList(header);

	// A container for populating the table with rows
	private List rows;

	// The constructor
	public FilterTableModel() {
		// The model starts with one placeholder row of five "s" strings, so getColumnCount returns
		// 5 and getColumnClass reports String for every column before any real row exists.
		String[] arr = { "s", "s", "s", "s", "s" };
		List myRow = new ArrayList(Arrays.asList(arr));
		rows = new ArrayList();
		rows.add(myRow);
	}

	// The number of columns in the table
	public int getColumnCount() {

		// Check the table actually contains something
		if (!rows.isEmpty()) {

			// Return the size of the first row
			List row = (List) rows.get(0);
			return row.size();
		}
		// The column count comes from the first row, not from the header array, so an empty row
		// list gives -1 rather than 5.
		return -1;
	}

	// The number of rows in the table
	public int getRowCount() {

		// Return number of rows
		return rows.size();
	}

	// Method to determine a column's title
	public String getColumnName(int col) {

		// Return the heading for a given column
		return (String) columnNames.get(col);
	}

	// Method to get the value at a given cell
	public Object getValueAt(int row, int col) {

		// Check the table actually contains something
		if (!rows.isEmpty()) {

			// Return the value located at the specified row and column
			List rowList = (List) rows.get(row);
			return rowList.get(col);
		}
		return null;
	}

	// Return this column's class; in other words, return the class of the first
	// row's cell for a given column
	public Class getColumnClass(int c) {
		// Any failure is caught and yields null: an empty model makes getValueAt return null, so
		// getClass throws, and a bad column index throws too.
		try {
			return getValueAt(0, c).getClass();
		} catch (Exception e) {
			return null;
		}
	}

	// Set a new value for a given cell
	public void setValueAt(Object value, int row, int col) {

		// Check the row that we are trying to set actually exists
		if (row < rows.size()) {

			// Get the row we are interested in
			List rowList = (List) rows.get(row);

			// Remove old value and add new one
			rowList.remove(col);
			// Removing and re-adding at the same index keeps the row length unchanged. The column
			// must already exist in the row, or remove throws.
			rowList.add(col, value);

			// Trigger updates
			fireTableCellUpdated(row, col);
			fireTableRowsUpdated(row, row);

			// Display
			System.out.println("rows=" + rows);

		} else {
			System.out.println("No such row exists");
		}
	}

	// Insert a row into the table
	public void insertRow(int index, Object[] o) {

		System.out.println("IN HEREa1");
		// An arrayList representing the row
		List row = new ArrayList();

		System.out.println("IN HEREa2");
		// Add objects
		for (int i = 0; i < columnNames.size(); i++) {
			System.out.println("IN HEREa1:" + i);
			// Append object
			row.add(i, o[i]);
			System.out.println("IN HEREa6:" + i);
		}

		// Add the fully populated row to the current table
		rows.add(index, row);

		// Display
		System.out.println("row=" + rows);

		// Trigger updates
		fireTableRowsInserted(index, index);
	}

	// Add a row
	public void appendEmptyRow() {

		// An array to represent the row
		Object[] row = new Object[columnNames.size()];

		// Put null in each cell
		for (int i = 0; i < columnNames.size(); i++) {
			row[i] = null;
		}

		// We now have an array to insert into the current table
		// Add it to the current table
		insertRow(rows.size(), row);
	}
}
