/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.plugin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;

/**
 * The base of a plug-in: the launcher constructs the class named by the jar's Cytoscape-Plugin
 * manifest attribute, and calls onCytoscapeExit when the desktop closes.
 */
public abstract class CytoscapePlugin implements PropertyChangeListener {

	public void propertyChange(PropertyChangeEvent e) {
	}

	public void onCytoscapeExit() {
	}

	/** Called with the files this plug-in saved in a session, when that session is opened. */
	public void restoreSessionState(List<File> pStateFileList) {
	}

	/** Called when a session is saved: the plug-in adds the files to save with it. */
	public void saveSessionStateFiles(List<File> pFileList) {
	}
}
