package telvatix;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel shown in the "BioGRID" tab: the action buttons above the collapsible panels, in one
 * column at the top, each at its preferred height.
 */
public class BiogridPanel extends JPanel {

	private final JPanel column = new JPanel();

	public BiogridPanel() {
		super(new BorderLayout());
		column.setLayout(new BoxLayout(column, BoxLayout.Y_AXIS));
		add(column, BorderLayout.NORTH);
	}

	/**
	 * Adds the action as a button.
	 * @param action the action the button performs, named by its label
	 * @return the button
	 */
	public Component addComponent(Action action) {
		return addComponent(new JButton(action));
	}

	/**
	 * Adds a component, left-aligned like the others.
	 * @param comp the component
	 * @return the added component
	 */
	public Component addComponent(JComponent comp) {
		comp.setAlignmentX(LEFT_ALIGNMENT);
		return column.add(comp);
	}
}
