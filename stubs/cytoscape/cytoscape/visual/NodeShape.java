/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public enum NodeShape {
	ELLIPSE, RECT
}
