package telvatix;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * This class has the same five headings as FilterTableModel, but DefaultTableModel holds the rows.
 * It starts with no rows.
 */
class FilterTableModel2 extends DefaultTableModel {

	// The column headings
	private String[] cols = new String[] { "RadioButtons", "Name", "Edit",
			"Copy", "Delete" };
	
	// Column headings represented by a Vector
	Vector header = new Vector(Arrays.asList(cols));		

	// The constructor
	public FilterTableModel2() {
		super();
		
		//Create table
		setDataVector(new Vector(), header);
	}

	// Add a row
	public void addEmptyRow() {

		// An vector to represent the row
		Vector vec = new Vector();

		// Stuff an empty value in each cell
		for (int i = 0; i < header.size(); i++) {
			// One null is added per heading, so the new row is exactly as wide as the header.
			vec.add(null);
		}
		
		//Add the row
		addRow(vec);
	}
	
	
}
