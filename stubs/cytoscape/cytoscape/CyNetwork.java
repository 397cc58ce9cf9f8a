/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A network: a titled subset of the root graph's nodes and edges. Iterators walk a snapshot, so
 * the network may change while they are used.
 */
public class CyNetwork {

	private final String title;
	private final Set<CyNode> nodes = new LinkedHashSet<CyNode>();
	private final Set<CyEdge> edges = new LinkedHashSet<CyEdge>();

	CyNetwork(String title) {
		this.title = title;
	}

	public synchronized CyNode addNode(CyNode node) {
		nodes.add(node);
		return node;
	}

	public synchronized boolean containsNode(CyNode node) {
		return nodes.contains(node);
	}

	/** Adds the edge and its end nodes. */
	public synchronized CyEdge addEdge(CyEdge edge) {
		nodes.add(edge.getSource());
		nodes.add(edge.getTarget());
		edges.add(edge);
		return edge;
	}

	public synchronized boolean containsEdge(CyEdge edge) {
		return edges.contains(edge);
	}

	/** Removes the node with this root graph index and the edges that touch it. */
	public synchronized boolean removeNode(int rootGraphIndex, boolean forceRemove) {
		for (CyNode node : nodes) {
			if (node.getRootGraphIndex() == rootGraphIndex) {
				edges.removeIf(e -> e.getSource() == node || e.getTarget() == node);
				return nodes.remove(node);
			}
		}
		return false;
	}

	public synchronized boolean removeEdge(int rootGraphIndex, boolean forceRemove) {
		return edges.removeIf(e -> e.getRootGraphIndex() == rootGraphIndex);
	}

	public synchronized Iterator<CyNode> nodesIterator() {
		return new ArrayList<CyNode>(nodes).iterator();
	}

	public synchronized Iterator<CyEdge> edgesIterator() {
		return new ArrayList<CyEdge>(edges).iterator();
	}

	public synchronized int getNodeCount() {
		return nodes.size();
	}

	public String toString() {
		return title;
	}
}
