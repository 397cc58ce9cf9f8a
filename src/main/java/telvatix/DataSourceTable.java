package telvatix;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

/**
 * A table of components laid out in rows, held in a JPanel.
 */
public class DataSourceTable  {
	
	/** The internal swing JPanel that everything will be put into. */
	JPanel pane;
	TableLayout layout;
	
	double
			
	/** Buffer on the outside of the main TableLayout */
	border = 10,
	
	/** A flag denoting horizontal region that should expand to fill. */
	fill = TableLayout.FILL,
	
	/** A flag denoting horizontal region that should grow to its natural preferred size. */
	preferred = TableLayout.PREFERRED,
	
	verticalSpacing = 5,
	verticalGap = 10,
	horizontalGap = 10;
	
	/**
	 * The table starts with only two border rows; appendRow adds rows in front of the last two.
	 */
	public DataSourceTable(){
		// Set up table to hold components in a vertically-organized list
		double size[][] =		

			{{border, preferred, horizontalGap, preferred, horizontalGap, preferred, horizontalGap, preferred, 
				horizontalGap, preferred, horizontalGap, preferred, horizontalGap, preferred, border
				},
				{border, border},	//rows 
				};	
		layout = new TableLayout(size);
		pane = new JPanel(layout);		
	}
	

	
	/**
	 * Adds a row to the table, contains several types of components in different columns.
	 * Components are added in the order determined by their list order (index 0 is 1st).  
	 * @param rowComponents components to place in the new row
	 */
	public void appendRow(List<Component> rowComponents){
		// Both inserts use the same index, so the preferred row ends up above its gap. From
		// [border, border] the result is [preferred, gap, border, border], and the components go
		// in row 0. The next call makes [preferred, gap, preferred, gap, border, border].
		int numRows = layout.getNumRow();
		
		// insert 2 rows, you always want the vertical gap
		layout.insertRow(numRows-2, verticalGap);
		layout.insertRow(numRows-2, preferred);
		
		// Now add each component into the table
		int addCol=1;
		for (Component comp : rowComponents){
			pane.add(comp, ""+addCol+","+(numRows-2));
			addCol+=2;
		}

		// Relayout and repaint so the new row shows at once.
		layout.layoutContainer(pane);
		pane.repaint();
	}
	
	public JPanel getTable(){
		return pane;
	}
	
	

}
