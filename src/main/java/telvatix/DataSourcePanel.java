package telvatix;

import cytoscape.util.FileUtil;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A CollapsiblePanel used to configure the BioGRID data source.
 * If you wanted to hook the plug-in up to an alternate web service, you would change the default URL in here.
 */
public class DataSourcePanel extends CollapsiblePanel implements ItemListener{
	
	/**
	 * Unlike the dialog, this panel writes each change to CurrentSettings as soon as it is made.
	 */
	private File tempFile;
	private JButton restoreDefaultButton, changeFileButton, editSaveButton;
	private JRadioButton wsButton, fileButton, egButton, snButton, offSymbButton;
	private ButtonGroup idTypeButtonGroup, wsFileButtonGroup, buttonGroup;
	
	Box c, topBox, topBox2, topBox3, bottomBox, idTypeBox, saveBox;
	JLabel datasourceLabel, urlLabel, idTypeLabel, wsButtonLabel, fileButtonLabel, fileLabel;
	JTextField urlField;
	JPanel pane;
	TableLayout layout;
	double
	/** Buffer on the outside of the main TableLayout */
	border = 10,
	/** A flag denoting horizontal region that should expand to fill. */
	fill = TableLayout.FILL,
	/** A flag denoting horizontal region that should grow to its natural preferred size. */
	preferred = TableLayout.PREFERRED,
	verticalSpacing = 5,
	verticalGap = 0,
	horizontalGap = 0,
	spacing = 10,
	height = TableLayout.PREFERRED;
	
	
	/**
	 * Constructor
	 */
	public DataSourcePanel(){
		super("Select Data Source");
		
		pane = super.getPanel();
		
		// Set up frame layout - columns, then rows
		double size[][] =
			{{border, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, spacing, horizontalGap, spacing, horizontalGap, spacing, 
				horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, 
				spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, horizontalGap, spacing, border},
					{height, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, preferred, verticalGap, 
						preferred, border},
				};	
		// Odd rows are PREFERRED and hold the components; even rows are zero-height gaps. Row 0
		// holds the heading and row 20 is the 10-pixel border. Columns are 10-pixel steps split by
		// zero-width gaps, so each component spans a range of them.
		layout = new TableLayout(size);
		pane.setLayout(layout);
		
		// Web Service part, the radio button, and url
		datasourceLabel = new JLabel("Import data from: ");
		wsButton = new JRadioButton("");
		wsButtonLabel = new JLabel("BioGRID REST Service");
		urlLabel = new JLabel("URL: ");
		urlField = new JTextField(CurrentSettings.webServiceURL);
		urlField.setEditable(false);
		editSaveButton = new JButton("Edit");
		// With no action command set, the command is the button text, so the text decides the
		// mode. Only the Save press stores the URL.
		editSaveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals("Edit")) {
					urlField.setEditable(true);
					editSaveButton.setText("Save");
				} else {
					urlField.setEditable(false);
					editSaveButton.setText("Edit");
					CurrentSettings.setWebServiceURL(urlField.getText());
				}
			}
		});
		restoreDefaultButton = new JButton("Restore Default");
		restoreDefaultButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The restored URL is stored in the settings at once, not only shown.
				urlField.setText(CurrentSettings.defaultWebServiceURL);
				CurrentSettings.setWebServiceURL(urlField.getText());
			}	
		});
		wsFileButtonGroup = new ButtonGroup();
		wsFileButtonGroup.add(wsButton);
		
		// The file part, label, button, shows currently loaded file, let's user select new one.
		fileButton = new JRadioButton("");
		fileButtonLabel = new JLabel("Biogrid Tab File: ");
		wsFileButtonGroup.add(fileButton);
		fileLabel = new JLabel("None");
		// Reads the file from CurrentSettings, not tempFile, so the labels show the stored file.
		setFileLabels();
		changeFileButton = new JButton("Change file");
		tempFile = (CurrentSettings.getCurrentFile() == null) ? null : new File(CurrentSettings.getCurrentFile().getPath());
		changeFileButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Cancelling the chooser leaves the stored file unchanged. The web service is
				// forced only when no file is stored.
				tempFile = FileUtil.getFile("Choose Biogrid Tabfile",FileUtil.LOAD);
				if (tempFile!=null){
					fileButton.setSelected(true);
					// Has to come before setFileLabels, which reads the file from the settings.
					CurrentSettings.setCurrentFile(tempFile);
					setFileLabels();	// update the abbreviated view of the file and the mouseover with the full text
				}
				// If the file isn't valid, default to web service to prevent errors
				if (CurrentSettings.getCurrentFile() == null) wsButton.setSelected(true);
			}
		});
		
		

		// Initialize the choice - does the user want to use web service?  Or old-fashioned file input?
		if (CurrentSettings.isUsingWS()) wsButton.setSelected(true);
		else if (tempFile==null) wsButton.setSelected(true);
		else fileButton.setSelected(true);
		
		// What ID to use for nodes in Biogrid retrieval: 0 = Entrez Gene ID, 1 = Official Symbol, 2 = Systematic Name
		idTypeLabel = new JLabel("mapping Cytoscape node ID to:   ");
		egButton = new JRadioButton("Entrez Gene ID");
		snButton = new JRadioButton("Systematic Name");
		offSymbButton = new JRadioButton("Official Symbol");
		// Selections are made before the listeners are added at the end of the constructor, so
		// construction neither warns nor writes the settings. Values outside 0-2 leave all three
		// unselected.
		final int idField=CurrentSettings.getIdField();
		if (idField == CurrentSettings.ID_ENTREZ_GENE) egButton.setSelected(true);
		if (idField == CurrentSettings.ID_OFFICIAL_SYMBOL) offSymbButton.setSelected(true);
		if (idField == CurrentSettings.ID_SYSTEMATIC_NAME) snButton.setSelected(true);
		idTypeButtonGroup = new ButtonGroup();
		idTypeButtonGroup.add(egButton);
		idTypeButtonGroup.add(snButton);
		idTypeButtonGroup.add(offSymbButton);
		
		buttonGroup = new ButtonGroup();
		buttonGroup.add(wsButton);
		buttonGroup.add(fileButton);
		wsButton.setSelected(CurrentSettings.isUsingWS());
		
		egButton.addItemListener(this);
		snButton.addItemListener(this);
		offSymbButton.addItemListener(this);
		wsButton.addItemListener(this);
		fileButton.addItemListener(this);
		
		performLayout();
		
		
	}

	/**
	 * Names under 34 characters are shown whole. Longer ones keep their first 31 characters plus
	 * "...", so a 40-character name shows as 34 characters; the tooltip holds the full path.
	 */
	public void setFileLabels() {
		String fileString = (CurrentSettings.getCurrentFile() == null) ? "None selected" : CurrentSettings.getCurrentFile().getPath();
		String fileName = (CurrentSettings.getCurrentFile() == null) ? "None selected" : CurrentSettings.getCurrentFile().getName();
		String fileNameAbbr = (fileName.length()<34) ? fileName : ""+fileName.substring(0,31)+"...";
		// Shows abbreviated name of currently-loaded file, with the full path on mouseover.
		fileLabel.setText(fileNameAbbr);
		fileLabel.setToolTipText(fileString);
	}

	/**
	 * Each constraint is "col1,row1,col2,row2", a range of TableLayout cells; components sit only
	 * in odd rows.
	 */
	public void performLayout(){
		pane.add(datasourceLabel, "1,0,57,0");
		pane.add(wsButton, "1,1,5,1");
		pane.add(wsButtonLabel, "7,1,57,1");
		pane.add(urlLabel, "7,3,13,3");
		pane.add(urlField, "15,3, 57, 3");
		pane.add(editSaveButton, "7,5,17,5");
		pane.add(restoreDefaultButton, "19,5,43,5");
		pane.add(fileButton, "1,7,5,7");
		pane.add(fileButtonLabel, "7,7,57,7");
		pane.add(fileLabel, "7,9,57,9");
		pane.add(changeFileButton, "7,11,31,11");
		pane.add(idTypeLabel, "1,13,57,13");
		pane.add(egButton, "7,15,57,15");
		pane.add(snButton, "7,17,57,17");
		pane.add(offSymbButton, "7,19,57,19");
	}
	/**
	 * Call back function that determines which item was selected
	 * In particular, if any of the non-Entrez Gene ID are selected, warn user that it is of questionable utility, not unique identifier.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getItem() == snButton){
			if (e.getStateChange() == ItemEvent.SELECTED){
				warnIds("Systematic Name");
				CurrentSettings.setIdField(CurrentSettings.ID_SYSTEMATIC_NAME);
			}
		}else if (e.getItem() == offSymbButton){
			if (e.getStateChange() == ItemEvent.SELECTED){
				warnIds("Official Symbol");
				CurrentSettings.setIdField(CurrentSettings.ID_OFFICIAL_SYMBOL);
			}
		}else if (e.getItem() == egButton){
			if (e.getStateChange() == ItemEvent.SELECTED){
				CurrentSettings.setIdField(CurrentSettings.ID_ENTREZ_GENE);
			}
		}
		else if (e.getItem() == wsButton){
			if (e.getStateChange() == ItemEvent.SELECTED){
				CurrentSettings.setUsingWS(true);
			}
		}
		else if (e.getItem() == fileButton){
			if (e.getStateChange() == ItemEvent.SELECTED){
				CurrentSettings.setUsingWS(false);
			}
		}
		
	}

	/**
	 * Warns user that the identifier they chose is ok for viewing data, but should probably not be used for sending back into the network.
	 * @param field name of field, e.g., "Official Symbol"
	 */
	private void warnIds(String field) {
		// Modal, so the settings write that follows waits until the user dismisses the message.
		JOptionPane.showMessageDialog(this, field+" is not " +
				"guaranteed to be a unique identifier for genes in BioGRID data.");
		
		
	}
	
	public void showDialog(){
		this.setVisible(true);
	}
	
}
