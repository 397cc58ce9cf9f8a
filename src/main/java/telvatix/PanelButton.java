package telvatix;

import javax.swing.AbstractAction;

/**
 * An action shown as a button on the BioGRID panel (or as a menu item), named by its label.
 */
public abstract class PanelButton extends AbstractAction {

	public PanelButton(String name) {
		super(name);
	}
}
