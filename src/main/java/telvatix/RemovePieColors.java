package telvatix;

import java.awt.event.ActionEvent;

public class RemovePieColors extends PanelButton {

	AddPieColors addPieColors;

	public RemovePieColors(AddPieColors apc) {
		super("Remove Colors");
		putValue(SHORT_DESCRIPTION,
				"Removes any pie coloring from nodes");
		addPieColors = apc;
		setEnabled(false);
		// Enabled only while the add button's colours are on.
		apc.addPropertyChangeListener(e -> {
			if (e.getPropertyName().equals("active")) setEnabled("true".equals(e.getNewValue()));
		});
	}

	public void actionPerformed(ActionEvent ae) {
		// Passing false clears existing slices and draws none.
		PieColorCreator.changeColors(false);
		
		//Keep the add button inactive
		addPieColors.setActive(false);
	}

}
