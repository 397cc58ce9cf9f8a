/*
 * Button action that calls PieColorCreator.changeColors(true) when pressed and then marks itself
 * active, reporting each change of the active flag to property-change listeners.
 */
package telvatix;

import java.awt.event.ActionEvent;

public class AddPieColors extends PanelButton {

	private boolean active;
	
	public AddPieColors() {
		super ("Add/Refresh Colors");
		active = false;
		this.putValue(SHORT_DESCRIPTION, "If the currently selected visual style's Node Color has a discrete mapping to a list attribute, pie coloring will be painted on each node in the currently selected network view; refreshes pie coloring accordingto changes made to Node Color mapping or attribute values ");
	}
		
	@Override
	public void actionPerformed(ActionEvent ae) {
		PieColorCreator.changeColors(true);
		setActive(true);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		// Listeners of "active" receive the strings "true" and "false", not Boolean values.
		String old = this.active ? "true" : "false";
		this.active = active;
		String newVal = this.active ? "true" : "false";
		this.firePropertyChange("active", old, newVal);
	}
	
	
	
}
