/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

public enum VisualPropertyType {
	NODE_FILL_COLOR, NODE_LABEL, NODE_SHAPE, NODE_SIZE, EDGE_COLOR, EDGE_LINE_WIDTH
}
