/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

/**
 * Network-wide appearance (background and the like); nothing of it is used here.
 */
public class GlobalAppearanceCalculator {
}
