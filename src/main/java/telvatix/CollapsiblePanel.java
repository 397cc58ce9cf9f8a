/*
 * Shows a header row (toggle arrow plus title) above a JXCollapsiblePane that holds the content.
 * Callers add content with addComponent and extra header controls with addTitleComponent. Each
 * click on the arrow both collapses or expands the pane through its own toggle action and swaps
 * the pane's border.
 */
package telvatix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * Setup of collapsible panels used to organise BioGRID options.
 */
public class CollapsiblePanel extends JPanel {

	private JLabel label;
	private JXCollapsiblePane panel = new JXCollapsiblePane();
	private final Box titleBox = Box.createHorizontalBox();
	
	public CollapsiblePanel(String title) {
		label = new JLabel(title);
		setLayout(new BorderLayout());
		

		/* toggle arrows */
		 JButton toggle = new JButton(panel.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION));
		 // The empty border and blank text leave only the action's arrow icon visible.
		 toggle.setBorder(BorderFactory.createEmptyBorder());
		 toggle.setText("");
		 
		 // This is the same action instance the button wraps, so the icons set here are the ones
		 // the button shows.
		 Action toggleAction = panel.getActionMap().get(JXCollapsiblePane.TOGGLE_ACTION);
	        toggleAction.putValue(JXCollapsiblePane.COLLAPSE_ICON, UIManager.getIcon("Tree.expandedIcon"));
	        toggleAction.putValue(JXCollapsiblePane.EXPAND_ICON, UIManager.getIcon("Tree.collapsedIcon"));
		 
		 // This listener runs alongside the button's toggle action, so every click also flips the
		 // border.
		 toggle.addActionListener(new ActionListener() {
		           public void actionPerformed(final ActionEvent e) {
		               // The action is executed on the EDT
		                  showHideBorder();
		           }
		       });
		 
		 add(BorderLayout.NORTH,titleBox);	//label
		 titleBox.add(toggle);
		 titleBox.add(label);
		 add(BorderLayout.SOUTH,panel);
		 
		 panel.setBorder(BorderFactory.createLineBorder(Color.black));
		 // Starting expanded with a line border keeps the border shown while open and removed
		 // while collapsed.
		 panel.setCollapsed(false); //start collapsed or uncollapsed
	}

	/**
	 * Add a component to the content pane of the panel.
	 * @param comp
	 * @return the added component
	 */
	public Component addComponent(Component comp) {
		return panel.add(comp);
	}
	
	public Component removeComponent(Component comp) {
		panel.remove(comp);
		return comp;
	}
	/**
	 * Remove all contents from the content pane.
	 */
	public void clear() {
		panel.removeAll();
	}
	
	private void showHideBorder() {
		// An empty border marks the collapsed state; any other border is treated as open and is
		// replaced by an empty one.
		if(panel.getBorder() instanceof EmptyBorder) {
			panel.setBorder(BorderFactory.createLineBorder(Color.black));
		} else {
			panel.setBorder(BorderFactory.createEmptyBorder());
		}
	}
	
	public void addTitleComponent(Component comp) {
		titleBox.add(comp);
		// validate lays out the header again so the added component appears at once.
		validate();
	}
	
	public JPanel getPanel() {
		return panel;
	}
}
