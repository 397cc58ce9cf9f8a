/*
 * Builds a borderless button that displays only the given image.
 */
package swingutils;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IconButton extends JButton
{
	public IconButton(ImageIcon icon)
	{
		super(icon);
		setBorder(BorderFactory.createEmptyBorder());
		// Preferred size matches the icon exactly, e.g. 24x16 for a 24x16 image, so no padding
		// shows.
		setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
	}
}
