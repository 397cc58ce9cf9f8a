/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.view.cytopanels;

import javax.swing.JTabbedPane;

/**
 * A control panel of the desktop; add(title, component) adds a tab.
 */
public class CytoPanelImp extends JTabbedPane {
}
