/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.task;

/**
 * Work run by TaskManager in a thread of its own.
 */
public interface Task {

	public void run();

	/** Asks the running task to stop; called by the progress dialog's Cancel button. */
	public void halt();

	public void setTaskMonitor(TaskMonitor taskMonitor) throws IllegalThreadStateException;

	public String getTitle();
}
