/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.task.ui;

import java.awt.Window;

/**
 * How TaskManager shows a task's progress dialog.
 */
public class JTaskConfig {

	public Window owner;
	public boolean closeButton, cancelButton, status, autoDispose = true;

	public void setOwner(Window owner) {
		this.owner = owner;
	}

	public void displayCloseButton(boolean show) {
		closeButton = show;
	}

	public void displayCancelButton(boolean show) {
		cancelButton = show;
	}

	public void displayStatus(boolean show) {
		status = show;
	}

	/** Whether the dialog closes by itself when the task ends. */
	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}
}
