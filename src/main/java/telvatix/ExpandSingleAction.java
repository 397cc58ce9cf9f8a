package telvatix;

import cytoscape.CyNode;

import giny.view.NodeView;

/**
 * Uses class ExpandAction to import BioGRID data between a single CyNode and the rest of the network
 * according to the filter
 */
public class ExpandSingleAction extends ExpandAction{
	
	public ExpandSingleAction(NodeView nodeView){
		super("Expand",
				"Imports nodes interacting with this node, according to the current filter", nodeView);
		
		// Only the clicked node is expanded, whatever else is selected.
		selectedNodes.add((CyNode) this.nodeView.getNode());
		
	}

}
