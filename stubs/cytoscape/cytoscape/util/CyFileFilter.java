/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.util;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files whose name ends in "." and the extension.
 */
public class CyFileFilter extends FileFilter {

	private final String extension;

	public CyFileFilter(String extension) {
		this.extension = extension;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().endsWith("." + extension);
	}

	public String getDescription() {
		return "*." + extension;
	}

	public Set<String> getExtensionSet() {
		return Collections.singleton(extension);
	}
}
