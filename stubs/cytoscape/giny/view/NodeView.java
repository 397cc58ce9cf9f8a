/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package giny.view;

import cytoscape.CyNode;

public interface NodeView {

	public CyNode getNode();

	public void setSelected(boolean selected);

	public boolean isSelected();
}
