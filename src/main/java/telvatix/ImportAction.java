package telvatix;

import syravex.FilterAttributes;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.Task;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

// Import the selected FilterAttributes into Cytoscape
public abstract class ImportAction extends PanelButton {

	CyNetwork cyNetwork;

	FilterAttributes myFa;

	BiogridFileReader biogridFileReader;

	public ImportAction(String menuLabel, String descriptionLabel) {
		super(menuLabel);
		putValue(SHORT_DESCRIPTION, descriptionLabel);
	}

	public void setNetwork() {
		cyNetwork = Cytoscape.getCurrentNetwork();
	}

	public void setFilter() {
		myFa = CurrentSettings.getCurrentFilterAttributes();
	}

	public void setReader() {
		biogridFileReader = new BiogridFileReader(myFa, cyNetwork, false);
	}

	public void actionPerformed(ActionEvent ae) {

		// Set the current filter
		setFilter();

		// Set current network
		setNetwork();

		// Set the reader
		setReader();

		// Confirmation message
		String datasource = CurrentSettings.isUsingWS() ? "Biogrid Web Service"
				: CurrentSettings.getCurrentFile().getPath();
		String message = "Using filter: \"" + myFa.getId();
		message += "\" and datasource: \"" + datasource + "\"";

		int choice = JOptionPane.showConfirmDialog(null, message, "",
				JOptionPane.OK_CANCEL_OPTION);

		if (choice == JOptionPane.OK_OPTION) {

			// Check the datavolume
			if (CurrentSettings.isUsingWS()) {

				// Run a separate task to check the data volume is not huge
				DataVolumeChecker dvc = new DataVolumeChecker(myFa);
				// The count is read only after runTask returns. A null count is treated as no
				// response from the web service.
				runTask(dvc);

				// Check the amount of data
				Integer count = dvc.getCount();

				// Save the count in the fileReader
				biogridFileReader.setIntxCount(count);

				// If null
				if (count == null) {
					JOptionPane.showMessageDialog(null,
							"No response from web service");
					// tidyUp destroys a network only when the reader was set to create a new one.
					tidyUp();
					return;
				} else if (count.intValue() > 1000) {
					// A second confirmation is needed only above 1000 interactions. For example,
					// exactly 1000 imports without asking.
					int volChoice = JOptionPane.showConfirmDialog(null, "Found "
							+ count + " interactions. Import?", "",
							JOptionPane.OK_CANCEL_OPTION);

					if (volChoice != JOptionPane.OK_OPTION) {
						tidyUp();
						return;
					}
				}
			}

			// Run the task
			runTask(biogridFileReader);
		} else {
			tidyUp();
		}
	}

	public void runTask(Task task) {

		// Execute Task in New Thread; pops open JTask Dialog Box.
		JTaskConfig jTaskConfig = new JTaskConfig();
		jTaskConfig.setOwner(Cytoscape.getDesktop());
		jTaskConfig.displayCloseButton(true);
		jTaskConfig.displayCancelButton(true);
		jTaskConfig.displayStatus(true);
		jTaskConfig.setAutoDispose(true);
		TaskManager.executeTask(task, jTaskConfig);
	}

	/**
	 * Reached when the import does not go ahead: the first confirmation is cancelled, or a
	 * web-service path aborts after it.
	 */
	private void tidyUp() {
		if (biogridFileReader.isCreateNew()) {
			Cytoscape.destroyNetwork(biogridFileReader.getCyNetwork());
		}
	}
}
