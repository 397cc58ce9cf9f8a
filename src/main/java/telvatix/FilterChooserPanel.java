package telvatix;

import syravex.BiogridUtilities;
import syravex.FilterAttributes;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * A CollapsiblePanel listing the filters of CurrentSettings, one row each: a radio button that
 * makes the filter current, its name, and Edit, Copy and Delete buttons.
 * Like DataSourcePanel, every change is written to CurrentSettings at once.
 */
public class FilterChooserPanel extends CollapsiblePanel {

	/**
	 * Constructor
	 */
	public FilterChooserPanel() {
		super("Select Filter");
		// The constructor of CurrentSettings creates the filter set read below.
		CurrentSettings.getInstance();
		refresh();
	}

	/**
	 * Clear the table and build it again from the filters in CurrentSettings, sorted by name.
	 * Every component of a row is named with the filter id, so a row is found by its name and
	 * the buttons in it by their text.
	 */
	public void refresh() {
		clear();
		DataSourceTable table = new DataSourceTable();
		ButtonGroup group = new ButtonGroup();

		List<FilterAttributes> filters = new ArrayList<FilterAttributes>(CurrentSettings.getFilterAttributesSet().values());
		Collections.sort(filters, new FilterAttributes.IdComparator());

		for (final FilterAttributes fa : filters) {
			JRadioButton selectButton = new JRadioButton();
			group.add(selectButton);
			// Selected before the listener is added, so building the rows changes nothing.
			selectButton.setSelected(fa.getId().equals(CurrentSettings.getFilterAttributesId()));
			selectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CurrentSettings.setCurrentFilterAttributes(fa.getId());
				}
			});

			JButton editButton = new JButton("Edit");
			editButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Modal, so the rows are rebuilt once the editor is closed.
					new FilterEditorDialog(SwingUtilities.getWindowAncestor(FilterChooserPanel.this), fa).showDialog();
					refresh();
				}
			});

			JButton copyButton = new JButton("Copy");
			copyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The copy gets the next free version of the name, e.g. "No filtering_1".
					FilterAttributes copy = new FilterAttributes(fa);
					List<String> ids = new ArrayList<String>(CurrentSettings.getFilterAttributesSet().keySet());
					copy.setId(BiogridUtilities.getNextStringVersion(ids, fa.getId()));
					copy.setEditable(true);
					CurrentSettings.addFilterAttributes(copy);
					refresh();
				}
			});

			JButton deleteButton = new JButton("Delete");
			deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CurrentSettings.removeFilterAttributes(fa);
					refresh();
				}
			});

			// Filters such as "No filtering" can only be selected and copied.
			editButton.setEnabled(fa.isEditable());
			deleteButton.setEnabled(fa.isEditable());

			List<Component> row = Arrays.asList(new Component[] {selectButton, new JLabel(fa.getId()), editButton, copyButton, deleteButton});
			for (Component comp : row) {
				comp.setName(fa.getId());
			}
			table.appendRow(row);
		}

		addComponent(table.getTable());
		revalidate();
		repaint();
	}

}
