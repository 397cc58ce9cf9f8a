package telvatix;

import syravex.FilterAttributes;
import syravex.WebServiceUtils;

import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

/**
 * Used only to check data volume in 2nd thread (to avoid locking up GUI)
 * Makes use of WebServiceUtils to get data volume.
 * TODO - this is a bit kludgey - the way I'm using Tasks is not in keeping with the Task API.
 * This may cause bugs.
 */
public class DataVolumeChecker implements Task {

	private TaskMonitor taskMonitor;
    private Thread currentThread;
    private FilterAttributes fa;
    private Integer count;
	
    /**
     * Constructor.
     * @param filt FilterAttributes defining the search.
     */
    public DataVolumeChecker(FilterAttributes filt){
    	this.fa = filt;
    }
	
	public String getTitle() {
		return "Checking data volume ";
	}

	public void setTaskMonitor(TaskMonitor monitor) throws IllegalThreadStateException {
		taskMonitor = monitor;		
	}

	/**
	 * Interrupts the thread recorded by run.
	 */
	public void halt() {
		currentThread.interrupt();
	}

	/**
	 * The count is fetched only in web service mode. In file mode it stays null, and getCount
	 * returns null until a web service run has finished.
	 */
	public void run() {
		currentThread = Thread.currentThread();
		if (CurrentSettings.isUsingWS()){
			taskMonitor.setStatus("Checking data volume");
			taskMonitor.setPercentCompleted(-1);
			count = WebServiceUtils.getCountFromWS(fa, CurrentSettings.getWebServiceURL());
			
		}
		
	}
	
	public Integer getCount(){
		return count;
	}

}
