/*
 * Button labelled Filters that opens a filter chooser dialog over the Cytoscape desktop, then
 * disposes that dialog once showDialog returns.
 */
package telvatix;

import cytoscape.Cytoscape;

import java.awt.event.ActionEvent;

public class FiltersAction extends PanelButton {

	public FiltersAction() {
		super("Filters");
		putValue(SHORT_DESCRIPTION, "Edit filters");
	}

	public void actionPerformed(ActionEvent ae) {
		FilterChooserDialog filterChooserDialog = new FilterChooserDialog(Cytoscape.getDesktop());
		filterChooserDialog.showDialog();
		filterChooserDialog.dispose();
	}

}
