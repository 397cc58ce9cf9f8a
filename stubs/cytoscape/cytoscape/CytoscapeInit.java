/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

import java.io.File;

public class CytoscapeInit {

	/**
	 * A file in the configuration folder: the system property cytoscape.config.dir, or .cytoscape
	 * in the home folder. The folder is created when missing.
	 */
	public static File getConfigFile(String fileName) {
		File dir = new File(System.getProperty("cytoscape.config.dir",
				new File(System.getProperty("user.home"), ".cytoscape").getPath()));
		dir.mkdirs();
		return new File(dir, fileName);
	}
}
