/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayouts;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.visual.VisualMappingManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The root graph, the open networks and their views, the attributes, and the desktop.
 */
public class Cytoscape {

	public static final String ATTRIBUTES_CHANGED = "ATTRIBUTES_CHANGED";
	public static final String NETWORK_VIEW_CREATED = "NETWORK_VIEW_CREATED";
	/** Fired when networks, views or selections change, so the desktop shows them. */
	public static final String SELECTION_CHANGED = "SELECTION_CHANGED";

	private static final CyNetwork nullNetwork = new CyNetwork("");
	private static final CyNetworkView nullView = new CyNetworkView(nullNetwork, "");
	private static final Map<String, CyNode> rootNodes = new HashMap<String, CyNode>();
	private static final Map<String, CyEdge> rootEdges = new HashMap<String, CyEdge>();
	private static final Map<CyNetwork, CyNetworkView> networks = new LinkedHashMap<CyNetwork, CyNetworkView>();
	private static final CyAttributes nodeAttributes = new CyAttributes();
	private static final CyAttributes edgeAttributes = new CyAttributes();
	private static final PropertyChangeSupport pcs = new PropertyChangeSupport(Cytoscape.class);
	private static VisualMappingManager visualMappingManager;
	private static CytoscapeDesktop desktop;
	private static CyNetwork currentNetwork = nullNetwork;
	private static int nextIndex = -1;

	/** The desktop, made on first use. */
	public static synchronized CytoscapeDesktop getDesktop() {
		if (desktop == null) {
			desktop = new CytoscapeDesktop();
		}
		return desktop;
	}

	public static synchronized VisualMappingManager getVisualMappingManager() {
		if (visualMappingManager == null) {
			visualMappingManager = new VisualMappingManager();
		}
		return visualMappingManager;
	}

	public static CyNetwork getNullNetwork() {
		return nullNetwork;
	}

	/** @return the current network, or the null network when there is none */
	public static synchronized CyNetwork getCurrentNetwork() {
		return currentNetwork;
	}

	/** @return the current network's view, or a null view with no nodes when it has none */
	public static synchronized CyNetworkView getCurrentNetworkView() {
		CyNetworkView view = networks.get(currentNetwork);
		return view == null ? nullView : view;
	}

	public static void setCurrentNetwork(CyNetwork network) {
		synchronized (Cytoscape.class) {
			currentNetwork = networks.containsKey(network) ? network : nullNetwork;
		}
		firePropertyChange(SELECTION_CHANGED, null, network);
	}

	public static synchronized List<CyNetwork> getNetworkList() {
		return new ArrayList<CyNetwork>(networks.keySet());
	}

	/** @return the node with this identifier, made when create is true, else null */
	public static synchronized CyNode getCyNode(String identifier, boolean create) {
		CyNode node = rootNodes.get(identifier);
		if (node == null && create) {
			node = new CyNode(identifier, nextIndex--);
			rootNodes.put(identifier, node);
		}
		return node;
	}

	/**
	 * @return the edge from source to target whose attribute has this value, made (with that
	 *         attribute set) when create is true, else null
	 */
	public static synchronized CyEdge getCyEdge(CyNode source, CyNode target, String attributeName, Object attributeValue, boolean create) {
		String identifier = source.getIdentifier() + " (" + attributeValue + ") " + target.getIdentifier();
		CyEdge edge = rootEdges.get(identifier);
		if (edge == null && create) {
			edge = new CyEdge(source, target, identifier, nextIndex--);
			rootEdges.put(identifier, edge);
			edgeAttributes.setAttribute(identifier, attributeName, String.valueOf(attributeValue));
		}
		return edge;
	}

	public static CyAttributes getNodeAttributes() {
		return nodeAttributes;
	}

	public static CyAttributes getEdgeAttributes() {
		return edgeAttributes;
	}

	/** Makes an empty network the current one, with a view when createView is true. */
	public static CyNetwork createNetwork(String title, boolean createView) {
		CyNetwork network = new CyNetwork(title);
		synchronized (Cytoscape.class) {
			networks.put(network, null);
		}
		setCurrentNetwork(network);
		if (createView) {
			createNetworkView(network, title);
		}
		return network;
	}

	/**
	 * Makes the network's view, lays its nodes on a grid, makes it current and fires
	 * NETWORK_VIEW_CREATED with the view on the desktop's swing property change support.
	 */
	public static CyNetworkView createNetworkView(CyNetwork network, String title) {
		final CyNetworkView view = new CyNetworkView(network, title);
		view.applyLayout(CyLayouts.getLayout("grid"), view.getNodeViews().stream()
				.mapToInt(nv -> nv.getNode().getRootGraphIndex()).toArray(), new int[0]);
		synchronized (Cytoscape.class) {
			networks.put(network, view);
		}
		setCurrentNetwork(network);
		getDesktop().getSwingPropertyChangeSupport().firePropertyChange(NETWORK_VIEW_CREATED, null, view);
		return view;
	}

	public static void destroyNetwork(CyNetwork network) {
		synchronized (Cytoscape.class) {
			networks.remove(network);
			if (currentNetwork == network) {
				List<CyNetwork> left = new ArrayList<CyNetwork>(networks.keySet());
				currentNetwork = left.isEmpty() ? nullNetwork : left.get(left.size() - 1);
			}
		}
		firePropertyChange(SELECTION_CHANGED, network, null);
	}

	public static void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public static void firePropertyChange(String name, Object oldValue, Object newValue) {
		pcs.firePropertyChange(name, oldValue, newValue);
	}
}
