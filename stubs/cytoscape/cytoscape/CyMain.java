/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

import cytoscape.plugin.CytoscapePlugin;
import cytoscape.view.CytoscapeDesktop;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

/**
 * The host's start: java cytoscape.CyMain plugin.jar... Reads each jar's Cytoscape-Plugin
 * manifest attribute, constructs that class, shows the desktop, and when the window closes calls
 * onCytoscapeExit on each plug-in and exits.
 */
public class CyMain {

	public static void main(String[] args) throws Exception {
		URL[] urls = new URL[args.length];
		List<String> classNames = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			urls[i] = new File(args[i]).toURI().toURL();
			try (JarFile jar = new JarFile(args[i])) {
				classNames.add(jar.getManifest().getMainAttributes().getValue("Cytoscape-Plugin"));
			}
		}
		final ClassLoader loader = new URLClassLoader(urls, CyMain.class.getClassLoader());
		final List<CytoscapePlugin> plugins = new ArrayList<CytoscapePlugin>();
		EventQueue.invokeAndWait(() -> {
			CytoscapeDesktop desktop = Cytoscape.getDesktop();
			try {
				for (String name : classNames) {
					plugins.add((CytoscapePlugin) Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			desktop.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					for (CytoscapePlugin plugin : plugins) {
						plugin.onCytoscapeExit();
					}
					System.exit(0);
				}
			});
			desktop.refresh();
			desktop.setVisible(true);
		});
	}
}
