/*
 * Import action that runs the inherited ImportAction behaviour only when Cytoscape's current
 * network is not its null network, and otherwise shows a "No network selected!" dialog.
 */
package telvatix;

import cytoscape.Cytoscape;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AddToNetworkAction extends ImportAction {

	public AddToNetworkAction(){
		super("Import into selected network",
				"Imports interactions into the selected network according to the current filter");
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (Cytoscape.getCurrentNetwork() != Cytoscape.getNullNetwork()) {
			super.actionPerformed(ae);
		}
		else {
			JOptionPane.showMessageDialog(null, "No network selected!");
		}
	}
}
