/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public class EdgeAppearanceCalculator extends AppearanceCalculator {
}
