package telvatix;

import syravex.FilterAttributes;

import cytoscape.CyNetwork;
import cytoscape.CyNode;

import giny.view.NodeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class that imports BioGRID data between the chosen CyNodes and the rest of the network
 * according to the filter
 */
public abstract class ExpandAction extends ImportAction{
	/**
	 * Subclass constructors fill selectedNodes; setFilter and setReader only read it.
	 */
	NodeView nodeView;
	List<CyNode> selectedNodes;
	
	/**
	 * Constructor
	 * @param menuLabel label shown in context menu
	 * @param descriptionLabel Description shown in context menu rollover
	 * @param nodeView node view that was rt-clicked.
	 */
	public ExpandAction(String menuLabel, String descriptionLabel, NodeView nodeView){
		super(menuLabel, descriptionLabel);
		this.nodeView = nodeView;
		selectedNodes = new ArrayList<CyNode>();
	}
	
	/**
	 * Uses cyNetwork from ImportAction.
	 */
	@Override
	public void setFilter(){
		setFilter(selectedNodes, cyNetwork);
	}
	
	/**
	 * Sets myFa, the FilterAttributes that defines the filter for getting data
	 */
	public void setFilter(List<CyNode> selectedNodes, CyNetwork cyNetwork){
		
		// clone the filter attribute object 
		myFa = new FilterAttributes(CurrentSettings.getCurrentFilterAttributes());

		// determine identifier type from node ID (0 = entrez gene ID, 1 = official symbol, 2 = systematic name)
		// TODO remove this and replace with a call to node attribute, since all Cytoscape nodes
		// should now have BioGRID attributes associated with them.
		if ((CurrentSettings.getIdField() == CurrentSettings.ID_ENTREZ_GENE) || (CurrentSettings.getIdField() == CurrentSettings.ID_SYSTEMATIC_NAME)){
			myFa.setOrfNamesSelected(true);
			myFa.setOfficialSymbolsSelected(false);
		}else if (CurrentSettings.getIdField() == CurrentSettings.ID_OFFICIAL_SYMBOL){
			myFa.setOrfNamesSelected(false);
			myFa.setOfficialSymbolsSelected(true);
		}
		
		myFa.setAliasesSelected(false);
		myFa.removeAllIdentifierTypes();	
		
		// will always want to show node's who's other searched for partner is the one selected, so select interactors.
		myFa.setIncludeInteractors(true);
		
		// Clears genes copied from the current filter, so only the selected nodes' identifiers are
		// searched.
		myFa.removeAllGenes();

		// Add all identifiers to the "searched for" part of the query.
		Iterator<CyNode> i = selectedNodes.iterator();
		// An empty selection leaves the included gene list empty.
		while (i.hasNext()){
			CyNode cn = i.next();
			myFa.getIncludedGenes().add(cn.getIdentifier());
		}
		
	}

	@Override
	public void setReader(){
		// Reads myFa as set by setFilter, so setFilter has to run first.
		biogridFileReader = new BiogridFileReader(myFa, cyNetwork, selectedNodes);
	}

}
