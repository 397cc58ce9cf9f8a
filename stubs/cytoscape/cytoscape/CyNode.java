/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

/**
 * A node of the root graph, found or created by Cytoscape.getCyNode; one per identifier.
 */
public class CyNode {

	private final String identifier;
	private final int rootGraphIndex;

	CyNode(String identifier, int rootGraphIndex) {
		this.identifier = identifier;
		this.rootGraphIndex = rootGraphIndex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getRootGraphIndex() {
		return rootGraphIndex;
	}

	public String toString() {
		return identifier;
	}
}
