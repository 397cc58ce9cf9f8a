package telvatix;

import syravex.FilterAttributes;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;

import java.util.Iterator;
import java.util.List;

public class ExpandUtil {

	
	/**
	 * Expands the given nodes to include interacting Biogrid nodes and edges.
	 * @param selectedNodes List of CyNodes to expand
	 * @param cyNetwork entire network
	 */
	public static void expand(List<CyNode> selectedNodes, CyNetwork cyNetwork){
		// Since node is already in graph, the field should be set to its identifier.
		BiogridFileReader biogridFileReader;
		
		// clone the filter attribute object 
		FilterAttributes fa = new FilterAttributes(CurrentSettings.getCurrentFilterAttributes());

		// determine identifier type from current display mode (0 = entrez gene id, 1 = official symbol, 2 = systematic name)
		if ((CurrentSettings.getIdField() == CurrentSettings.ID_ENTREZ_GENE) || (CurrentSettings.getIdField() == CurrentSettings.ID_SYSTEMATIC_NAME)){
			fa.setOrfNamesSelected(true);
			fa.setOfficialSymbolsSelected(false);
		}else if (CurrentSettings.getIdField() == CurrentSettings.ID_OFFICIAL_SYMBOL){
			fa.setOrfNamesSelected(false);
			fa.setOfficialSymbolsSelected(true);
		}
		fa.setAliasesSelected(false);
		fa.removeAllIdentifierTypes();
		fa.setIncludeInteractors(true);
		
		fa.removeAllGenes();
		
		// Add identifiers of the nodes to expand to the filter attributes
		Iterator<CyNode> i = selectedNodes.iterator();
		while (i.hasNext()){
			CyNode cn = i.next();
			fa.getIncludedGenes().add(cn.getIdentifier());
		}
		
		biogridFileReader = new BiogridFileReader(fa, cyNetwork, selectedNodes);
		
		JTaskConfig jTaskConfig = new JTaskConfig();
        jTaskConfig.setOwner(Cytoscape.getDesktop());
        jTaskConfig.displayCloseButton(true);
        jTaskConfig.displayCancelButton(true);
        jTaskConfig.displayStatus(true);
        jTaskConfig.setAutoDispose(true);
        // The task dialog shows status and offers Cancel and Close, and it disposes itself when
        // the task ends.
        TaskManager.executeTask(biogridFileReader, jTaskConfig);
		
        
	}
	
	
}
