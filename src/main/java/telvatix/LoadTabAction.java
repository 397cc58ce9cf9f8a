package telvatix;

import cytoscape.Cytoscape;

/**
 * Imports interactions into a new network according to the current filter.
 */
public class LoadTabAction extends ImportAction {

	public LoadTabAction() {
		super("Import as new network",
				"Imports interactions into a new network according to the current filter");
	}

	/**
	 * The new network is made here, before the confirmation; ImportAction destroys it again when
	 * the import does not go ahead.
	 */
	@Override
	public void setNetwork() {
		cyNetwork = Cytoscape.createNetwork("BioGRID Network", false);
	}

	@Override
	public void setReader() {
		biogridFileReader = new BiogridFileReader(myFa, cyNetwork, true);
	}
}
