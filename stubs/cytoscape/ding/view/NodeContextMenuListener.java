/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package ding.view;

import giny.view.NodeView;

import javax.swing.JPopupMenu;

/**
 * Fills the popup menu shown on a right-click on a node.
 */
public interface NodeContextMenuListener {

	public void addNodeContextMenuItems(NodeView nodeView, JPopupMenu menu);
}
