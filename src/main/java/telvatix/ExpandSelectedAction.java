package telvatix;

import cytoscape.CyNode;
import cytoscape.Cytoscape;

import ding.view.DNodeView;

import giny.view.NodeView;

import java.util.List;

/**
 * Uses class ExpandAction to import BioGRID data between the selected CyNodes and the rest of the network
 * according to the filter
 */
public class ExpandSelectedAction extends ExpandAction{
	
	public ExpandSelectedAction(NodeView nodeView){
		super("Expand Selected",
				"Imports nodes interacting with all selected nodes, according to the current filter", nodeView);
		
		// get selected nodes
		List<DNodeView> nodeViews = Cytoscape.getCurrentNetworkView().getSelectedNodes();
		for (DNodeView nv : nodeViews){
			selectedNodes.add((CyNode) nv.getNode());
		}
		
	}

}
