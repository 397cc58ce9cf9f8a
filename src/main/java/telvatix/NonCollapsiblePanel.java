package telvatix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Class representing a titled panel with a bordered content area
public class NonCollapsiblePanel extends JPanel {

	private JLabel label;

	private JPanel panel = new JPanel();
	
	private final Box titleBox = Box.createHorizontalBox();	

	// Constructor
	public NonCollapsiblePanel(String title) {
		label = new JLabel(title);

		//Basic panels
		setLayout(new BorderLayout());
		add(BorderLayout.NORTH, titleBox);
		titleBox.add(label);
		// The title box sits at NORTH and the bordered content at SOUTH. Nothing is placed in
		// CENTER.
		add(BorderLayout.SOUTH, panel);
		panel.setBorder(BorderFactory.createLineBorder(Color.black));
		panel.setLayout(new BorderLayout());
	}

	//Add components to the Panel's center 
	public Component addComponent(Component comp) {
		// The content panel uses BorderLayout, so a component added without a constraint goes to
		// its center, and a later one displaces it there.
		panel.add(comp);
		return comp;
	}
	
	//Remove components from the Panel's center 
	public Component removeComponent(Component comp) {
		panel.remove(comp);
		return comp;
	}

	//Clear center area
	public void clear() {
		panel.removeAll();
	}

	//Add title components
	public void addTitleComponent(Component comp) {
		titleBox.add(comp);
		// The panel is revalidated so a title component added after construction gets laid out.
		validate();
	}
	
	//The Panel representing the panel's center
	public JPanel getPanel() {
		return panel;
	}
}
