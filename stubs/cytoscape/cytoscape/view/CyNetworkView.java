/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.layout.CyLayoutAlgorithm;
import cytoscape.visual.VisualStyle;

import ding.view.DNodeView;
import ding.view.NodeContextMenuListener;

import giny.view.NodeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The view of a network: a node view for every node of the network, also for nodes added after
 * the view was made, the visual style's name, and the node context menu listeners.
 */
public class CyNetworkView {

	private final CyNetwork network;
	private final String title;
	private final Map<CyNode, DNodeView> nodeViews = new HashMap<CyNode, DNodeView>();
	private final List<NodeContextMenuListener> menuListeners = new ArrayList<NodeContextMenuListener>();
	private String visualStyleName = "default";

	public CyNetworkView(CyNetwork network, String title) {
		this.network = network;
		this.title = title;
	}

	public CyNetwork getNetwork() {
		return network;
	}

	/** @return the node's view, or null when the node is not in the network */
	public synchronized NodeView getNodeView(CyNode node) {
		if (!network.containsNode(node)) {
			return null;
		}
		return nodeViews.computeIfAbsent(node, DNodeView::new);
	}

	public List<NodeView> getNodeViews() {
		List<NodeView> views = new ArrayList<NodeView>();
		for (Iterator<CyNode> i = network.nodesIterator(); i.hasNext();) {
			views.add(getNodeView(i.next()));
		}
		return views;
	}

	public Iterator<NodeView> getNodeViewsIterator() {
		return getNodeViews().iterator();
	}

	public int getNodeViewCount() {
		return network.getNodeCount();
	}

	public List<DNodeView> getSelectedNodes() {
		List<DNodeView> selected = new ArrayList<DNodeView>();
		for (NodeView nv : getNodeViews()) {
			if (nv.isSelected()) {
				selected.add((DNodeView) nv);
			}
		}
		return selected;
	}

	public int[] getSelectedNodeIndices() {
		return getSelectedNodes().stream().mapToInt(nv -> nv.getNode().getRootGraphIndex()).toArray();
	}

	/** Edges have no views here, so none is ever selected. */
	public int[] getSelectedEdgeIndices() {
		return new int[0];
	}

	/** Lays out the nodes with these root graph indices. */
	public void applyLayout(CyLayoutAlgorithm layout, int[] nodeIndices, int[] edgeIndices) {
		List<NodeView> views = new ArrayList<NodeView>();
		for (NodeView nv : getNodeViews()) {
			for (int index : nodeIndices) {
				if (nv.getNode().getRootGraphIndex() == index) {
					views.add(nv);
				}
			}
		}
		layout.doLayout(views);
	}

	public void setVisualStyle(String name) {
		visualStyleName = name;
	}

	/** @return the catalog's style of the name set with setVisualStyle */
	public VisualStyle getVisualStyle() {
		return Cytoscape.getVisualMappingManager().getCalculatorCatalog().getVisualStyle(visualStyleName);
	}

	public void redrawGraph(boolean layout, boolean vizmap) {
		Cytoscape.firePropertyChange(Cytoscape.SELECTION_CHANGED, null, this);
	}

	public synchronized void addNodeContextMenuListener(NodeContextMenuListener listener) {
		menuListeners.add(listener);
	}

	public synchronized List<NodeContextMenuListener> getNodeContextMenuListeners() {
		return new ArrayList<NodeContextMenuListener>(menuListeners);
	}
}
