package telvatix;

import cytoscape.util.FileUtil;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A dialog that shows the currently set data source and provides options to change it.
 */
public class DataSourceDialog extends JDialog implements ItemListener{
	
	// Temporary variables for user choice - they aren't saved until the user decides to save them.
	private File tempFile;
	private JButton restoreDefaultButton, changeFileButton, cancelButton, saveButton;
	private JRadioButton wsButton, fileButton, egButton, snButton, offSymbButton;
	private ButtonGroup idTypeButtonGroup, wsFileButtonGroup;
	
	/**
	 * Constructor
	 * @param parent parent JFrame
	 */
	public DataSourceDialog(JFrame parent){
		// Modal, so showDialog blocks until Cancel or Save hides the dialog.
		super(parent,true);
		this.setSize(600,1200);
		this.setLocation(200,200);
		this.setTitle("Change BioGRID datasource for import");
		// With DO_NOTHING_ON_CLOSE and an empty windowClosing, the title-bar close does nothing;
		// only Cancel and Save hide the dialog.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE); // disabling the window close
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent we) {
				
			}
		});
		
		final Container c = this.getContentPane();		// Get the main content pane
		Box mainBox = new Box(BoxLayout.Y_AXIS);
		c.add(mainBox);		
		
		// Web Service part, the radio button, and url are all in a box
		Box topBox = new Box(BoxLayout.X_AXIS);
		wsButton = new JRadioButton("Biogrid Web Service");
		topBox.add(wsButton);
		final JLabel urlLabel = new JLabel("URL: ");
		topBox.add(urlLabel);
		System.out.println("URL="+CurrentSettings.webServiceURL);
		final JTextField urlField = new JTextField(CurrentSettings.webServiceURL);
		urlField.setEditable(true);
		topBox.add(urlField);
		restoreDefaultButton = new JButton("Restore Default");
		topBox.add(restoreDefaultButton);
		restoreDefaultButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				urlField.setText(CurrentSettings.defaultWebServiceURL);
			}
			
		});
		topBox.add(Box.createGlue());
		mainBox.add(topBox);
		
		ButtonGroup wsFileButtonGroup = new ButtonGroup();
		wsFileButtonGroup.add(wsButton);
		
		// The file part, label, button, shows currently loaded file, let's user select new one.
		Box bottomBox = new Box(BoxLayout.X_AXIS);
		fileButton = new JRadioButton("Biogrid Tab File: ");
		bottomBox.add(fileButton);
		wsFileButtonGroup.add(fileButton);
		// Shows path of currently-loaded file, initialized as none.
		String fileString = (CurrentSettings.getCurrentFile() == null) ? "None selected" : CurrentSettings.getCurrentFile().getPath();
		final JLabel fileLabel = new JLabel(fileString);
		bottomBox.add(fileLabel);
		changeFileButton = new JButton("Browse");
		bottomBox.add(changeFileButton);
		// The choice is kept in tempFile and written to CurrentSettings only on Save.
		tempFile = (CurrentSettings.getCurrentFile() == null) ? null : new File(CurrentSettings.getCurrentFile().getPath());
		changeFileButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// A null result also clears tempFile, so a later Save clears the current file and
				// selects the web service.
				tempFile = FileUtil.getFile("Choose Biogrid Tabfile",FileUtil.LOAD);
				if (tempFile!=null){
					fileLabel.setText(tempFile.getPath());
					fileButton.setSelected(true);
				}else{
					wsButton.setSelected(true);
				}
				// Repack so a longer path still fits in the label.
				pack();	// resize
			}
		});
		bottomBox.add(Box.createGlue());
		mainBox.add(bottomBox);
		
		
		// Initialize the choice - does the user want to use web service?  Or old-fashioned file input?
		if (CurrentSettings.isUsingWS()) wsButton.setSelected(true);
		else if (tempFile==null) wsButton.setSelected(true);
		else fileButton.setSelected(true);
		
		// Box for what ID to use for nodes in Biogrid retrieval.
		Box idTypeBox = new Box(BoxLayout.X_AXIS);
		JLabel idTypeLabel = new JLabel("  Attribute for node ID:   ");
		idTypeBox.add(idTypeLabel);
		egButton = new JRadioButton("Entrez Gene ID");
		idTypeBox.add(egButton);
		snButton = new JRadioButton("Sytematic Name");
		idTypeBox.add(snButton);
		offSymbButton = new JRadioButton("Official Symbol");
		idTypeBox.add(offSymbButton);
		idTypeBox.add(Box.createGlue());
		mainBox.add(idTypeBox);
		idTypeButtonGroup = new ButtonGroup();
		idTypeButtonGroup.add(egButton);
		idTypeButtonGroup.add(snButton);
		idTypeButtonGroup.add(offSymbButton);
		// ID field: 0 = Entrez Gene ID, 1 = Official Symbol, 2 = Systematic Name
		int type=CurrentSettings.getIdField();
		if (type == CurrentSettings.ID_ENTREZ_GENE) egButton.setSelected(true);
		else if (type == CurrentSettings.ID_SYSTEMATIC_NAME) snButton.setSelected(true);
		else if (type == CurrentSettings.ID_OFFICIAL_SYMBOL) offSymbButton.setSelected(true);
		// Listeners are added after the initial selection, so opening the dialog never shows a
		// warning. Entrez Gene ID gets no listener because it needs no warning.
		snButton.addItemListener(this);
		offSymbButton.addItemListener(this);
		
		
		// Box with Save, Cancel, groups them in one option
		Box saveBox = new Box(BoxLayout.X_AXIS);
		saveBox.add(Box.createGlue());
		cancelButton = new JButton("Cancel");
		saveBox.add(cancelButton);
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		saveButton = new JButton("Save");
		saveBox.add(saveButton);
		saveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {				
				// currently loaded file & web service settings
				CurrentSettings.setCurrentFile(tempFile);
				CurrentSettings.setWebServiceURL(urlField.getText());
				CurrentSettings.setUsingWS(wsButton.isSelected());
				// ID types for nodes - Entrez Gene ID, Sys Name, Offical Symb
				int type=CurrentSettings.getIdField();
				type = egButton.isSelected() ? CurrentSettings.ID_ENTREZ_GENE : type;
				type = snButton.isSelected() ? CurrentSettings.ID_SYSTEMATIC_NAME : type;
				type = offSymbButton.isSelected() ? CurrentSettings.ID_OFFICIAL_SYMBOL : type;
				CurrentSettings.setIdField(type);
				// Close the dialog for now
				setVisible(false);
			}
		});
		
		// Groups the 2 choices together
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(wsButton);
		buttonGroup.add(fileButton);
		wsButton.setSelected(CurrentSettings.isUsingWS());
		
		mainBox.add(saveBox);

		this.pack();
	}

	/**
	 * Only SELECTED events warn; the choice itself is stored only on Save.
	 */
	public void itemStateChanged(ItemEvent e) {
		// if any of the non-Entrez Gene ID are selected, warn user that it is of questionable utilility, not unique identifier.
		if (e.getItem() == snButton){
			if (e.getStateChange() == ItemEvent.SELECTED)	warnIds("Systematic Name");
		}else if (e.getItem() == offSymbButton){
			if (e.getStateChange() == ItemEvent.SELECTED)	warnIds("Official Symbol");
		}
		
	}

	/**
	 * Warns user that the identifier they chose is ok for viewing data, but should probably not be used for sending back into the network.
	 * @param field name of field, e.g., "Official Symbol"
	 */
	private void warnIds(String field) {
		// The message dialog is modal and blocks until the user dismisses it.
		JOptionPane.showMessageDialog(this, field+" is not " +
				"guaranteed to be a unique identifier for genes in BioGRID data.");
		
		
	}
	
	/**
	 * Because the dialog is modal, this returns only after the dialog is hidden again.
	 */
	public void showDialog(){
		this.setVisible(true);
	}
	
}
