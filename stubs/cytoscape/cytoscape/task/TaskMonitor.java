/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.task;

public interface TaskMonitor {

	/** @param percent 0 to 100, or -1 when the progress is not known */
	public void setPercentCompleted(int percent);

	public void setStatus(String status);
}
