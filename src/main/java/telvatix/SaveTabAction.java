package telvatix;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;
import cytoscape.util.CyFileFilter;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveTabAction extends PanelButton {

	public static HashMap experimentTypeMap;

	// The name of the mapping file
	private final String evidenceMappingsFile = "/telvatix/EvidenceMappings";

	// Track how many lines we are currently processing
	int linesInCurrFile = 0;

	FileWriter fileWriter;

	BufferedWriter bufferedWriter;

	// The constructor
	public SaveTabAction() {
		super("Export selected network to file");
		putValue(SHORT_DESCRIPTION, "Saves interactions with the appropriate"
				+ "attributes to a BioGRID .tab file");
		// The static map is replaced each time an instance is built, and all instances share it.
		experimentTypeMap = new HashMap(50, 0.75f);
	}

	public void actionPerformed(ActionEvent ae) {

		// The current network is compared by identity with the null network.
		if (Cytoscape.getCurrentNetwork() != Cytoscape.getNullNetwork()) {

			// Selected file
			File myFile = null;

			// Offer the various supported filetypes for saving
			JFileChooser fileChooser = new JFileChooser();

			// Customization
			fileChooser.setDialogTitle("Save Biogrid Tab File");

			// Set supported extensions
			CyFileFilter f2 = new CyFileFilter("tab2.txt");
			fileChooser.addChoosableFileFilter(f2);

			// Set filter
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(f2);
			String ext = "";

			// If they actually save via the OK button
			if (fileChooser.showSaveDialog(Cytoscape.getDesktop()) == JFileChooser.APPROVE_OPTION) {

				// Get the file chosen by the user
				myFile = fileChooser.getSelectedFile();

				// Get the file's extension
				CyFileFilter ff = (CyFileFilter) fileChooser.getFileFilter();
				// The only filter offered is f2, so ext is its first extension.
				ext = ((String) ff.getExtensionSet().iterator().next());

				// Add extension onto the file, unless it is there already
				if (!myFile.getName().endsWith("." + ext)) {
					myFile = new File(myFile.getParent(), myFile.getName() + "."
							+ ext);
				}

				// Check that the network has expanded attributes
				if (BiogridCytoscapeUtils.getTab2Interactions(Cytoscape.getCurrentNetworkView().getNetwork()) == null) {
					JOptionPane.showMessageDialog(fileChooser,
					"Unable to write network to file"
					+"-expanded attributes for interactions not present; " +
					"try importing a network from a tab2 file");
					return;
				}

				// Deal with an existing file by asking the user for
				// confirmation
				if (myFile.exists()) {

					// Pop confirmation box
					int answer = JOptionPane.showConfirmDialog(fileChooser,
							"The file '" + myFile.getName()
									+ "' already exists, "
									+ "are you sure you want to overwrite it?",
							"File exists", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);

					// Unless they said YES (NO, or the box closed), just return (file will not save)
					if (answer != JOptionPane.YES_OPTION) {
						return;
					}
				}
			}

			// If filename has been set when the user clicks Save
			if (myFile != null) {

				CyNetwork cyNetwork = Cytoscape.getCurrentNetworkView()
						.getNetwork();

				// Create a BiogridFileWriter to deal with the output
				BiogridFileWriter biogridFileWriter = new BiogridFileWriter(
						cyNetwork, myFile, this, ext);

				// Execute Task in New Thread; pops open JTask Dialog Box.
				JTaskConfig jTaskConfig = new JTaskConfig();
				jTaskConfig.setOwner(Cytoscape.getDesktop());
				jTaskConfig.displayCloseButton(true);
				jTaskConfig.displayCancelButton(true);
				jTaskConfig.displayStatus(true);
				jTaskConfig.setAutoDispose(true);
				TaskManager.executeTask(biogridFileWriter, jTaskConfig);
			}
		} else {
			JOptionPane.showMessageDialog(null, "No network selected!");
		}
	}
}
