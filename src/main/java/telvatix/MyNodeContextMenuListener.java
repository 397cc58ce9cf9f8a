package telvatix;

import ding.view.NodeContextMenuListener;

import giny.view.NodeView;

import javax.swing.JPopupMenu;

/**
 * Adds "Expand" and "Expand Selected" to the right-click menu of a node.
 */
public class MyNodeContextMenuListener implements NodeContextMenuListener {

	public void addNodeContextMenuItems(NodeView nodeView, JPopupMenu menu) {
		menu.add(new ExpandSingleAction(nodeView));
		menu.add(new ExpandSelectedAction(nodeView));
	}
}
