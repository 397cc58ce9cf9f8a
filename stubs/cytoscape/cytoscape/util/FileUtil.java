/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.util;

import cytoscape.Cytoscape;

import java.io.File;

import javax.swing.JFileChooser;

public class FileUtil {

	public static final int LOAD = 0;
	public static final int SAVE = 1;

	/** @return the file chosen in a file chooser, or null when it was cancelled */
	public static File getFile(String title, int loadOrSave) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		int answer = (loadOrSave == SAVE) ? chooser.showSaveDialog(Cytoscape.getDesktop())
				: chooser.showOpenDialog(Cytoscape.getDesktop());
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
