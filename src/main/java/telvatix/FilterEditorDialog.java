package telvatix;

import syravex.BiogridUtilities;
import syravex.FilterAttributes;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A dialog that edits one filter. The choices are kept in the components and written to the
 * filter only on Save; Cancel leaves the filter unchanged.
 */
public class FilterEditorDialog extends JDialog {

	private static final String ALL_SPECIES = "All";

	private final FilterAttributes fa;
	private JTextField nameField, htpField;
	private JTextArea genesArea, papersArea;
	private JCheckBox orfNamesBox, officialSymbolsBox, aliasesBox, excludeGenesBox, interSpeciesBox, selfBox;
	private JRadioButton includeInteractorsButton, betweenOnlyButton, keepPapersButton, excludePapersButton;
	private JComboBox<String> speciesBox;
	private List<JCheckBox> evidenceBoxes = new ArrayList<JCheckBox>();

	private TableLayout layout;
	private JPanel pane;
	double
	/** Buffer on the outside of the main TableLayout */
	border = 10,
	/** A flag denoting horizontal region that should expand to fill. */
	fill = TableLayout.FILL,
	/** A flag denoting horizontal region that should grow to its natural preferred size. */
	preferred = TableLayout.PREFERRED,
	verticalGap = 5,
	horizontalGap = 10;

	/**
	 * Constructor
	 * @param owner parent window, may be null
	 * @param fa the filter to edit
	 */
	public FilterEditorDialog(Window owner, FilterAttributes fa) {
		// Modal, so showDialog blocks until Cancel or Save hides the dialog.
		super(owner, "Edit filter", ModalityType.APPLICATION_MODAL);
		this.fa = fa;
		// The constructor of CurrentSettings loads the experimental systems.
		CurrentSettings.getInstance();

		// A label column and a field column; rows are added by addRow.
		double size[][] = {{border, preferred, horizontalGap, fill, border}, {border, border}};
		layout = new TableLayout(size);
		pane = new JPanel(layout);
		final Container c = this.getContentPane();
		c.add(pane);

		nameField = new JTextField(fa.getId(), 20);
		nameField.setName("name");
		addRow("Name:", nameField);

		// Genes, one per line, and how they are matched
		genesArea = new JTextArea(BiogridUtilities.newLineList(fa.getIncludedGenes()), 5, 20);
		genesArea.setName("genes");
		addRow("Genes (one per line):", new JScrollPane(genesArea));
		orfNamesBox = newCheckBox("Match on IDs and systematic names", "orfNames", fa.isOrfNamesSelected());
		officialSymbolsBox = newCheckBox("Match on official symbols", "officialSymbols", fa.isOfficialSymbolsSelected());
		aliasesBox = newCheckBox("Match on aliases", "aliases", fa.isAliasesSelected());
		excludeGenesBox = newCheckBox("Exclude these genes", "excludeGenes", fa.isExcludeProteins());
		addRow("", verticalBox(orfNamesBox, officialSymbolsBox, aliasesBox, excludeGenesBox));
		// Include interactors: one side of a pair in the list is enough; otherwise both sides.
		includeInteractorsButton = newRadioButton("Include their interactors", "includeInteractors", fa.isIncludeInteractors());
		betweenOnlyButton = newRadioButton("Only interactions between them", "betweenOnly", !fa.isIncludeInteractors());
		ButtonGroup interactorsGroup = new ButtonGroup();
		interactorsGroup.add(includeInteractorsButton);
		interactorsGroup.add(betweenOnlyButton);
		addRow("", verticalBox(includeInteractorsButton, betweenOnlyButton));

		interSpeciesBox = newCheckBox("Exclude inter-species interactions", "interSpecies", fa.isInterSpeciesExcluded());
		selfBox = newCheckBox("Exclude self-interactions", "self", fa.isSelfInteractionsExcluded());
		addRow("Interactions:", verticalBox(interSpeciesBox, selfBox));

		// Species are shown by name and stored as their NCBI taxonomy id.
		List<String> speciesNames = new ArrayList<String>(BiogridUtilities.SPECIESMAP.keySet());
		Collections.sort(speciesNames);
		speciesNames.add(0, ALL_SPECIES);
		speciesBox = new JComboBox<String>(speciesNames.toArray(new String[0]));
		speciesBox.setName("species");
		String taxId = (fa.getTaxId() == null) ? ALL_SPECIES : fa.getTaxId();
		String species = BiogridUtilities.TAXIDMAP.containsKey(taxId) ? BiogridUtilities.TAXIDMAP.get(taxId) : taxId;
		// A taxonomy id missing from the mappings is offered as it is, so Save keeps it.
		if (!speciesNames.contains(species)) {
			speciesBox.addItem(species);
		}
		speciesBox.setSelectedItem(species);
		addRow("Species:", speciesBox);

		// One checkbox per experimental system; a checked system is excluded.
		List<String> systems = new ArrayList<String>(CurrentSettings.getExperimentTypeMap().keySet());
		Collections.sort(systems);
		JPanel evidencePanel = new JPanel(new GridLayout(0, 1));
		for (String system : systems) {
			JCheckBox box = newCheckBox(system, system, fa.hasEvidence(system));
			evidenceBoxes.add(box);
			evidencePanel.add(box);
		}
		JScrollPane evidenceScroll = new JScrollPane(evidencePanel);
		evidenceScroll.setPreferredSize(new Dimension(350, 150));
		addRow("Exclude experimental systems:", evidenceScroll);

		// PubMed ids, one per line, kept or excluded
		papersArea = new JTextArea(BiogridUtilities.newLineList(fa.getPaperList()), 5, 20);
		papersArea.setName("papers");
		addRow("PubMed IDs (one per line):", new JScrollPane(papersArea));
		keepPapersButton = newRadioButton("Keep only these", "keepPapers", !fa.isExcludePapers());
		excludePapersButton = newRadioButton("Exclude these", "excludePapers", fa.isExcludePapers());
		ButtonGroup papersGroup = new ButtonGroup();
		papersGroup.add(keepPapersButton);
		papersGroup.add(excludePapersButton);
		addRow("", verticalBox(keepPapersButton, excludePapersButton));

		htpField = new JTextField(Integer.toString(fa.getHtpThreshold()), 10);
		htpField.setName("htpThreshold");
		addRow("High-throughput threshold:", htpField);

		// Box with Save, Cancel
		Box saveBox = new Box(BoxLayout.X_AXIS);
		saveBox.add(Box.createGlue());
		JButton cancelButton = new JButton("Cancel");
		saveBox.add(cancelButton);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JButton saveButton = new JButton("Save");
		saveBox.add(saveButton);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stays open when the choices are refused.
				if (save()) {
					setVisible(false);
				}
			}
		});
		int row = layout.getNumRow() - 1;
		layout.insertRow(row, preferred);
		pane.add(saveBox, "1," + row + ",3," + row);

		this.pack();
	}

	/**
	 * Check the choices and write them into the filter.
	 * @return false, after telling the user why, if the name or the threshold is refused
	 */
	private boolean save() {
		HashMap<String, FilterAttributes> filters = CurrentSettings.getFilterAttributesSet();
		String oldId = fa.getId();
		String newId = nameField.getText().trim();
		if (newId.length() == 0) {
			JOptionPane.showMessageDialog(this, "Please enter a name for the filter.");
			return false;
		}
		if (filters.containsKey(newId) && filters.get(newId) != fa) {
			JOptionPane.showMessageDialog(this, "Another filter is already named \"" + newId + "\".");
			return false;
		}
		int htpThreshold;
		try {
			htpThreshold = Integer.parseInt(htpField.getText().trim());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "The high-throughput threshold must be a whole number.");
			return false;
		}

		fa.setIncludedGenes(readLines(genesArea));
		fa.setOrfNamesSelected(orfNamesBox.isSelected());
		fa.setOfficialSymbolsSelected(officialSymbolsBox.isSelected());
		fa.setAliasesSelected(aliasesBox.isSelected());
		fa.setExcludeProteins(excludeGenesBox.isSelected());
		fa.setIncludeInteractors(includeInteractorsButton.isSelected());
		fa.setInterSpeciesExcluded(interSpeciesBox.isSelected());
		fa.setSelfInteractionsExcluded(selfBox.isSelected());
		String species = (String) speciesBox.getSelectedItem();
		fa.setTaxId(BiogridUtilities.SPECIESMAP.containsKey(species) ? BiogridUtilities.SPECIESMAP.get(species) : species);
		// Codes without a checkbox (not in the mappings) are kept.
		ArrayList<String> codes = new ArrayList<String>(fa.getExcludedEvidenceCodes());
		for (JCheckBox box : evidenceBoxes) {
			codes.remove(box.getText());
			if (box.isSelected()) {
				codes.add(box.getText());
			}
		}
		fa.setExcludedEvidenceCodes(codes);
		fa.setPaperList(readLines(papersArea));
		fa.setExcludePapers(excludePapersButton.isSelected());
		fa.setHtpThreshold(htpThreshold);

		// The set is keyed by name, so a renamed filter is moved to its new key.
		if (!newId.equals(oldId)) {
			filters.remove(oldId);
			fa.setId(newId);
			filters.put(newId, fa);
			if (oldId.equals(CurrentSettings.getFilterAttributesId())) {
				CurrentSettings.setCurrentFilterAttributes(newId);
			}
		}
		return true;
	}

	/**
	 * @return the trimmed, non-empty lines of the text area
	 */
	private static ArrayList<String> readLines(JTextArea area) {
		ArrayList<String> lines = new ArrayList<String>();
		for (String line : BiogridUtilities.splitByLineSep(area.getText())) {
			if (line.trim().length() > 0) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	/**
	 * Add a row with a label and a component in front of the bottom border.
	 */
	private void addRow(String label, Component comp) {
		int row = layout.getNumRow() - 1;
		layout.insertRow(row, verticalGap);
		layout.insertRow(row, preferred);
		pane.add(new JLabel(label), "1," + row + ",l,t");
		pane.add(comp, "3," + row);
	}

	private static JCheckBox newCheckBox(String text, String name, boolean selected) {
		JCheckBox box = new JCheckBox(text, selected);
		box.setName(name);
		return box;
	}

	private static JRadioButton newRadioButton(String text, String name, boolean selected) {
		JRadioButton button = new JRadioButton(text, selected);
		button.setName(name);
		return button;
	}

	private static Box verticalBox(Component... comps) {
		Box box = new Box(BoxLayout.Y_AXIS);
		for (Component comp : comps) {
			box.add(comp);
		}
		return box;
	}

	/**
	 * Because the dialog is modal, this returns only after the dialog is hidden again.
	 */
	public void showDialog() {
		this.setLocationRelativeTo(getOwner());
		this.setVisible(true);
	}

}
