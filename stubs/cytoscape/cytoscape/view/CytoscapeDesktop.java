/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanelImp;

import ding.view.NodeContextMenuListener;

import giny.view.NodeView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * The main window: the west control panel (tabs) and, in the centre, the open networks, to
 * choose the current one, and a plain list of the current network's nodes. Selecting in the list
 * selects the node views and the other way round; a right-click on a node shows the popup that
 * the view's node context menu listeners fill.
 */
public class CytoscapeDesktop extends JFrame {

	private final CytoPanelImp westPanel = new CytoPanelImp();
	private final SwingPropertyChangeSupport swingPropertyChangeSupport = new SwingPropertyChangeSupport(this);
	private final DefaultComboBoxModel<CyNetwork> networkModel = new DefaultComboBoxModel<CyNetwork>();
	private final JComboBox<CyNetwork> networkBox = new JComboBox<CyNetwork>(networkModel);
	private final DefaultListModel<CyNode> nodeModel = new DefaultListModel<CyNode>();
	private final JList<CyNode> nodeList = new JList<CyNode>(nodeModel);
	private boolean refreshing;

	public CytoscapeDesktop() {
		super("Cytoscape");
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		westPanel.setPreferredSize(new Dimension(420, 700));
		JPanel centre = new JPanel(new BorderLayout());
		centre.add(networkBox, BorderLayout.NORTH);
		centre.add(new JScrollPane(nodeList), BorderLayout.CENTER);
		add(westPanel, BorderLayout.WEST);
		add(centre, BorderLayout.CENTER);
		setSize(1000, 750);

		networkBox.addActionListener(e -> {
			if (!refreshing && networkBox.getSelectedItem() != null) {
				Cytoscape.setCurrentNetwork((CyNetwork) networkBox.getSelectedItem());
			}
		});
		nodeList.addListSelectionListener(e -> {
			if (!refreshing && !e.getValueIsAdjusting()) {
				CyNetworkView view = Cytoscape.getCurrentNetworkView();
				for (int i = 0; i < nodeModel.size(); i++) {
					NodeView nv = view.getNodeView(nodeModel.get(i));
					if (nv != null) {
						nv.setSelected(nodeList.isSelectedIndex(i));
					}
				}
			}
		});
		nodeList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
		Cytoscape.addPropertyChangeListener(e -> EventQueue.invokeLater(this::refresh));
	}

	private void showPopup(MouseEvent e) {
		int index = nodeList.locationToIndex(e.getPoint());
		if (!e.isPopupTrigger() || index < 0) {
			return;
		}
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		NodeView nodeView = view.getNodeView(nodeModel.get(index));
		JPopupMenu menu = new JPopupMenu();
		for (NodeContextMenuListener listener : view.getNodeContextMenuListeners()) {
			listener.addNodeContextMenuItems(nodeView, menu);
		}
		menu.show(nodeList, e.getX(), e.getY());
	}

	/** Shows the open networks, the current network's nodes and their selection. */
	public void refresh() {
		refreshing = true;
		networkModel.removeAllElements();
		for (CyNetwork network : Cytoscape.getNetworkList()) {
			networkModel.addElement(network);
		}
		CyNetwork current = Cytoscape.getCurrentNetwork();
		networkModel.setSelectedItem(current == Cytoscape.getNullNetwork() ? null : current);
		nodeModel.clear();
		nodeList.clearSelection();
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		for (Iterator<CyNode> i = current.nodesIterator(); i.hasNext();) {
			CyNode node = i.next();
			nodeModel.addElement(node);
			NodeView nv = view.getNodeView(node);
			if (nv != null && nv.isSelected()) {
				nodeList.addSelectionInterval(nodeModel.size() - 1, nodeModel.size() - 1);
			}
		}
		refreshing = false;
		repaint();
	}

	/** @param compassDirection SwingConstants.WEST; this desktop has only the west panel */
	public CytoPanelImp getCytoPanel(int compassDirection) {
		return compassDirection == SwingConstants.WEST ? westPanel : null;
	}

	public SwingPropertyChangeSupport getSwingPropertyChangeSupport() {
		return swingPropertyChangeSupport;
	}
}
