package telvatix;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A dialog that shows the filter chooser panel. Changes made in it are written to CurrentSettings
 * at once, so the dialog only has a Close button.
 */
public class FilterChooserDialog extends JDialog {

	/**
	 * Constructor
	 * @param owner parent JFrame
	 */
	public FilterChooserDialog(JFrame owner) {
		// Modal, so showDialog blocks until Close hides the dialog.
		super(owner, "Filters", true);

		final Container c = this.getContentPane();
		c.setLayout(new BorderLayout());
		// The scroll pane keeps rows added by Copy reachable without resizing the dialog.
		c.add(new JScrollPane(new FilterChooserPanel()), BorderLayout.CENTER);

		Box closeBox = new Box(BoxLayout.X_AXIS);
		closeBox.add(Box.createGlue());
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		closeBox.add(closeButton);
		c.add(closeBox, BorderLayout.SOUTH);
	}

	/**
	 * Because the dialog is modal, this returns only after the dialog is hidden again.
	 */
	public void showDialog() {
		this.pack();
		this.setLocationRelativeTo(getOwner());
		this.setVisible(true);
	}

}
