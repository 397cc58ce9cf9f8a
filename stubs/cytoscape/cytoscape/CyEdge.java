/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

/**
 * An edge of the root graph, found or created by Cytoscape.getCyEdge; one per source, target and
 * interaction value.
 */
public class CyEdge {

	private final CyNode source, target;
	private final String identifier;
	private final int rootGraphIndex;

	CyEdge(CyNode source, CyNode target, String identifier, int rootGraphIndex) {
		this.source = source;
		this.target = target;
		this.identifier = identifier;
		this.rootGraphIndex = rootGraphIndex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}

	public CyNode getSource() {
		return source;
	}

	public CyNode getTarget() {
		return target;
	}

	public String toString() {
		return identifier;
	}
}
