/*
 * Drives the Expand node-menu actions, ring placement of new nodes and the pie-colour buttons
 * through a live Cytoscape desktop started once for the class. The plugin is built on the event
 * thread with a temporary config directory, and a filter "no SL" that drops Synthetic Lethality
 * rows is registered and made current before each test. tidy destroys every network and restores
 * the default filter and the web-service source, so tests do not leak state. importPart imports a
 * one-row file through the panel, then points the current file at the six-row file, so expansion
 * reads rows the import never saw.
 */
package telvatix;

import static org.junit.Assert.*;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.render.stateful.CustomGraphic;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.mappings.DiscreteMapping;
import ding.view.DNodeView;
import ding.view.NodeContextMenuListener;
import syravex.BiogridUtilities;
import syravex.FilterAttributes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Paint;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class ExpandTest {

	/**
	 * The desktop work is slow, so each test gets sixty seconds.
	 */
	@Rule public Timeout timeout = Timeout.seconds(60);
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * A class rule, so one config directory serves the whole class; it must exist before the
	 * plugin starts in loadPlugin.
	 */
	@ClassRule public static TemporaryFolder config = new TemporaryFolder();

	// the current filter drops 105's experimental system; its gene 102 must not count when expanding others
	private static final String[] WHOLE = {row(1, "101", "102", "Two-hybrid"), row(2, "101", "103", "Two-hybrid"),
			row(3, "104", "101", "Two-hybrid"), row(4, "101", "105", "Synthetic Lethality"),
			row(5, "102", "106", "Two-hybrid"), row(6, "103", "104", "Two-hybrid")};
	/**
	 * The west panel holding the plugin's buttons, looked up once after the plugin is built.
	 */
	private static Component west;

	@BeforeClass
	public static void loadPlugin() {
		System.setProperty("cytoscape.config.dir", config.getRoot().getPath());
		TestUi.onEdt(() -> new TelvaTix());
		west = Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
		FilterAttributes fa = new FilterAttributes();
		fa.setId("no SL");
		fa.addEvidence("Synthetic Lethality");
		fa.addGene("102");
		// The filter is registered under its id so useFilter can make it current by name before
		// every test.
		CurrentSettings.addFilterAttributes(fa);
	}

	@Before
	public void useFilter() {
		// Needed before each test because tidy switches back to "No filtering".
		CurrentSettings.setCurrentFilterAttributes("no SL");
	}

	@After
	public void tidy() {
		for (CyNetwork n : Cytoscape.getNetworkList()) {
			Cytoscape.destroyNetwork(n);
		}
		CurrentSettings.setCurrentFilterAttributes("No filtering");
		// importPart turns the web-service source off; this switches it back on for the next test.
		CurrentSettings.setUsingWS(true);
	}

	/**
	 * Builds a 24-column tab2 row with organism 4932 and paper 111; row(1, "101", "102", ...)
	 * starts "1, 101, 102, 9101, 9102, Y101, Y102, G101, G102" and ends with "BIOGRID".
	 */
	private static String row(int id, String a, String b, String system) {
		return String.join("\t", "" + id, a, b, "9" + a, "9" + b, "Y" + a, "Y" + b, "G" + a, "G" + b, "-", "-", system,
				"physical", "Smith(2000)", "111", "4932", "4932", "Low Throughput", "-", "-", "-", "-", "-", "BIOGRID");
	}

	private File tab(String name, String... rows) throws Exception {
		File f = tmp.newFile(name);
		// Writes the tab2 header followed by the rows, each line ended by a newline.
		Files.write(f.toPath(), (BiogridUtilities.getHeader("tab2") + "\n" + String.join("\n", rows) + "\n").getBytes());
		return f;
	}

	/** Imports the first row as a new network through the panel, then makes the whole file the source. */
	private CyNetworkView importPart() throws Exception {
		File whole = tab("whole.txt", WHOLE);
		// The import reads only part.txt, so the network starts with 101 and 102; swapping in
		// whole.txt afterwards makes later expansions read all six rows.
		CurrentSettings.setCurrentFile(tab("part.txt", WHOLE[0]));
		CurrentSettings.setUsingWS(false);
		TestUi.click(TestUi.button(west, "Import as new network"));
		CurrentSettings.setCurrentFile(whole);
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		assertEquals(set("101", "102"), ids(view.getNetwork()));
		return view;
	}

	/** The node menu as the host fills it on a right-click. */
	private static AbstractButton menuItem(CyNetworkView view, String node, String text) {
		// A fresh menu filled by every registered node menu listener, on the event thread, as the
		// host does on a right-click.
		JPopupMenu menu = new JPopupMenu();
		TestUi.onEdt(() -> {
			for (NodeContextMenuListener l : view.getNodeContextMenuListeners()) {
				l.addNodeContextMenuItems(view.getNodeView(node(node)), menu);
			}
		});
		return TestUi.button(menu, text);
	}

	private static CyNode node(String id) {
		// Nodes are fetched from Cytoscape's static store by identifier, so the same CyNode is
		// used by every network.
		return Cytoscape.getCyNode(id, true);
	}

	private static DNodeView nv(CyNetworkView view, String id) {
		return (DNodeView) view.getNodeView(node(id));
	}

	private static Set<String> set(String... s) {
		return new TreeSet<String>(Arrays.asList(s));
	}

	private static Set<String> ids(CyNetwork net) {
		Set<String> ids = new TreeSet<String>();
		net.nodesIterator().forEachRemaining(n -> ids.add(n.getIdentifier()));
		return ids;
	}

	/** Whether the network holds the interaction edge of a and b (a sorts first). */
	private static boolean linked(CyNetwork net, String a, String b) {
		// The edge is looked up without creating it, so an edge never made gives null and the
		// check fails.
		CyEdge e = Cytoscape.getCyEdge(node(a), node(b), "interaction", "pp", false);
		return e != null && net.containsEdge(e);
	}

	private static Set<String> selected(CyNetworkView view) {
		Set<String> ids = new TreeSet<String>();
		view.getSelectedNodes().forEach(nv -> ids.add(nv.getNode().getIdentifier()));
		return ids;
	}

	private static Point offset(DNodeView from, DNodeView to) {
		// Offsets are rounded to whole pixels so Points compare exactly in the asserts.
		return new Point((int) Math.round(to.getXPosition() - from.getXPosition()),
				(int) Math.round(to.getYPosition() - from.getYPosition()));
	}

	// job 7: "Expand" adds the node's kept interactors and their edges on a ring and selects only them; a repeat adds nothing
	@Test
	public void expandFromNodeMenu() throws Exception {
		try (TestUi ui = new TestUi()) {
			CyNetworkView view = importPart();
			// Node 101 has rows to 102, 103, 104 and 105; 102 is already present and row 4 is
			// Synthetic Lethality, which the filter drops, so only 103 and 104 are added.
			TestUi.click(menuItem(view, "101", "Expand"));
			assertEquals(set("101", "102", "103", "104"), ids(view.getNetwork()));
			assertTrue(linked(view.getNetwork(), "101", "103") && linked(view.getNetwork(), "101", "104"));
			assertEquals(set("103", "104"), selected(view));
			DNodeView a = nv(view, "101"), c = nv(view, "103"), d = nv(view, "104");
			// Each new node lies at least four node widths from 101, and the two take different
			// spots on the ring.
			assertTrue(offset(a, c).distance(0, 0) >= 4 * a.getWidth());
			assertTrue(offset(a, d).distance(0, 0) >= 4 * a.getWidth());
			assertNotEquals(offset(a, c), offset(a, d));
			assertEquals(2, ui.messages.size());

			// A second Expand finds nothing new: the network stays at four nodes and the last
			// message recorded is "No nodes added".
			TestUi.click(menuItem(view, "101", "Expand"));
			assertEquals(4, ui.messages.size());
			assertEquals("No nodes added", ui.messages.get(3));
			assertEquals(4, view.getNetwork().getNodeCount());
		}
	}

	// job 7: "Expand Selected" adds the kept interactors of every selected node
	@Test
	public void expandSelectedFromNodeMenu() throws Exception {
		try (TestUi ui = new TestUi()) {
			CyNetworkView view = importPart();
			nv(view, "101").setSelected(true);
			nv(view, "102").setSelected(true);
			// 101 gives 103 and 104 as before and 102 gives 106 from row 5, so exactly these three
			// end up added and selected.
			TestUi.click(menuItem(view, "101", "Expand Selected"));
			assertEquals(set("101", "102", "103", "104", "106"), ids(view.getNetwork()));
			assertTrue(linked(view.getNetwork(), "101", "104") && linked(view.getNetwork(), "102", "106"));
			assertEquals(set("103", "104", "106"), selected(view));
		}
	}

	// job 13: ExpandUtil.expand adds the same without asking
	@Test
	public void expandUtilAddsWithoutConfirm() throws Exception {
		try (TestUi ui = new TestUi()) {
			CyNetworkView view = importPart();
			// Cleared so the final check sees only messages from expand itself, which must show
			// none.
			ui.messages.clear();
			TestUi.onEdt(() -> ExpandUtil.expand(new ArrayList<CyNode>(Arrays.asList(node("101"))), view.getNetwork()));
			assertEquals(set("101", "102", "103", "104"), ids(view.getNetwork()));
			assertEquals(set("103", "104"), selected(view));
			assertEquals(Collections.emptyList(), ui.messages);
		}
	}

	// rule: with one selected node, a new node is recorded only against it; with none, every new node against its partner
	@Test
	public void newNodesRecordedAgainstSelectedNode() {
		CyNetwork net = Cytoscape.createNetwork("rules", false);
		net.addNode(node("201"));
		Map<CyNode, CyNode> newNodes = new HashMap<CyNode, CyNode>();
		List<CyNode> sel = Arrays.asList(node("201"));
		for (String r : new String[] {row(21, "202", "201", "Two-hybrid"), row(22, "203", "204", "Two-hybrid"), row(23, "201", "205", "Two-hybrid")}) {
			// With 201 the one selected node, 202 and 205 are recorded against it; the 203-204 row
			// still adds both nodes, five in all, but records neither.
			BiogridCytoscapeUtils.addInteractionToNetwork(BiogridUtilities.tab2ToInteraction(r), net, sel, newNodes, new ArrayList<CyEdge>(), true);
		}
		assertEquals(5, net.getNodeCount());
		assertEquals(Map.of(node("202"), node("201"), node("205"), node("201")), newNodes);

		newNodes.clear();
		// With nothing selected both ends of 206-207 are new, so each is recorded against the
		// other.
		BiogridCytoscapeUtils.addInteractionToNetwork(BiogridUtilities.tab2ToInteraction(row(24, "206", "207", "Two-hybrid")),
				net, new ArrayList<CyNode>(), newNodes, new ArrayList<CyEdge>(), true);
		assertEquals(Map.of(node("206"), node("207"), node("207"), node("206")), newNodes);
	}

	// rule: repositionNodes puts n nodes at 4 widths, angles 0, 360/n, ...; a blocked spot moves 4 widths further out; with no
	// main master, each master's nodes are placed once
	@Test
	public void repositionNodesOnRing() {
		Cytoscape.createNetwork("ring", true);
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		Map<CyNode, CyNode> newNodes = new LinkedHashMap<CyNode, CyNode>();
		for (String id : new String[] {"301", "302", "303", "304", "305", "306"}) {
			view.getNetwork().addNode(node(id));
			if (!id.equals("301") && !id.equals("306")) {
				newNodes.put(node(id), node("301"));
			}
		}
		DNodeView master = nv(view, "301"), blocker = nv(view, "306");
		master.setXPosition(1000);
		master.setYPosition(1000);
		blocker.setXPosition(1000 + 4 * master.getWidth());
		blocker.setYPosition(1000);
		// Four new nodes around 301 at (1000, 1000) go at angles 0, 90, 180 and 270 at four
		// widths; the result shows a radius of 120, so the width here is 30, and the spot at angle
		// 0 is blocked by 306, moving that node out to 240.
		BiogridCytoscapeUtils.repositionNodes(view, newNodes, node("301"));
		Set<Point> offsets = new HashSet<Point>();
		for (CyNode n : newNodes.keySet()) {
			offsets.add(offset(master, nv(view, n.getIdentifier())));
		}
		assertEquals(Set.of(new Point(240, 0), new Point(0, 120), new Point(-120, 0), new Point(0, -120)), offsets);

		newNodes.clear();
		for (String id : new String[] {"307", "308", "309"}) {
			view.getNetwork().addNode(node(id));
		}
		newNodes.put(node("308"), node("307"));
		newNodes.put(node("309"), node("307"));
		// Moving 307 to x 5000 keeps its ring spots away from the nodes already placed, so neither
		// spot is blocked.
		nv(view, "307").setXPosition(5000);
		// With a null main master, 307's two nodes are placed once, at angles 0 and 180: offsets
		// (120, 0) and (-120, 0).
		BiogridCytoscapeUtils.repositionNodes(view, newNodes, null);
		assertEquals(Set.of(new Point(120, 0), new Point(-120, 0)),
				Set.of(offset(nv(view, "307"), nv(view, "308")), offset(nv(view, "307"), nv(view, "309"))));
	}

	private static Set<Paint> slices(CyNetworkView view, String id) {
		Set<Paint> paints = new HashSet<Paint>();
		// Each custom graphic on the node view is one pie slice, and its paint is the slice
		// colour.
		for (Iterator<?> i = nv(view, id).customGraphicIterator(); i.hasNext();) {
			paints.add(((CustomGraphic) i.next()).getPaint());
		}
		return paints;
	}

	private static int sliceCount(CyNetworkView view, String id) {
		int count = 0;
		// Counts slices by stepping the iterator without reading them.
		for (Iterator<?> i = nv(view, id).customGraphicIterator(); i.hasNext(); i.next()) {
			count++;
		}
		return count;
	}

	// job 10: Add paints one slice per mapped colour, again from scratch; Remove clears and disables itself; no network: nothing
	@Test
	public void pieColours() {
		Cytoscape.createNetwork("pie", true);
		CyNetworkView view = Cytoscape.getCurrentNetworkView();
		String attr = "test.COLOUR";
		String[] nodes = {"401", "402", "403", "404"};
		for (String id : nodes) {
			view.getNetwork().addNode(node(id));
		}
		Cytoscape.getNodeAttributes().setListAttribute("401", attr, Arrays.asList("red", "blue", "red"));
		Cytoscape.getNodeAttributes().setListAttribute("402", attr, Arrays.asList("blue", "green"));
		Cytoscape.getNodeAttributes().setListAttribute("403", attr, Arrays.asList("green"));
		// White is the default paint, and only red and blue are mapped; green and missing values
		// give no slice.
		DiscreteMapping dm = new DiscreteMapping(Color.WHITE, (byte) 0);
		dm.setControllingAttributeName(attr, view.getNetwork(), false);
		dm.putMapValue("red", Color.RED);
		dm.putMapValue("blue", Color.BLUE);
		view.getVisualStyle().getNodeAppearanceCalculator().setCalculator(new BasicCalculator("c", dm, VisualPropertyType.NODE_FILL_COLOR));
		AbstractButton add = TestUi.button(west, "Add/Refresh Colors"), remove = TestUi.button(west, "Remove Colors");
		assertFalse(remove.isEnabled());
		// Two presses check that Add repaints from scratch: 401's list red, blue, red gives two
		// slices, not more, on each press.
		for (int press = 0; press < 2; press++) {
			TestUi.click(add);
			assertEquals(2, sliceCount(view, "401"));
			assertEquals(Set.of(Color.RED, Color.BLUE), slices(view, "401"));
			// 402 has blue and the unmapped green, so one blue slice; 403 has only green and 404
			// has no list, so neither gets any slice.
			assertEquals(Set.of(Color.BLUE), slices(view, "402"));
			assertEquals(1, sliceCount(view, "402"));
			assertEquals(0, sliceCount(view, "403"));
			assertEquals(0, sliceCount(view, "404"));
		}
		assertTrue(remove.isEnabled());
		TestUi.click(remove);
		for (String id : nodes) {
			assertEquals(0, sliceCount(view, id));
		}
		assertFalse(remove.isEnabled());

		// With the network gone the current network is the null network, and a later Add leaves
		// the old view without slices.
		Cytoscape.destroyNetwork(view.getNetwork());
		assertSame(Cytoscape.getNullNetwork(), Cytoscape.getCurrentNetwork());
		TestUi.click(add);
		assertEquals(0, sliceCount(view, "401"));
	}
}
