/*
 * Exercises importing, exporting and cancelling through the panel buttons, using tab2 and tab1
 * files written to a temporary folder. The plugin is started once on the event thread with its own
 * config directory; before each test the source is set to files keyed by Entrez gene ids, and
 * after each one every network is destroyed and the unfiltered setting restored. click sets the
 * current file and presses a named button in the west panel, so each test follows a user's path.
 * Each test opens a TestUi with the answers its dialogs need, and reads back the messages it
 * records.
 */
package telvatix;

import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.task.ui.JTaskConfig;
import cytoscape.task.util.TaskManager;
import syravex.BiogridUtilities;
import syravex.FilterAttributes;
import syravex.Interaction;

public class FileImportTest {

	@Rule public Timeout timeout = Timeout.seconds(60);
	@ClassRule public static TemporaryFolder config = new TemporaryFolder();
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Button labels looked up by text in the west panel, so they must match the panel's wording
	 * exactly.
	 */
	static final String NEW = "Import as new network", ADD = "Import into selected network", EXPORT = "Export selected network to file";
	/**
	 * The global node and edge attribute tables; attrs reads them under the "biogrid." prefix.
	 */
	static final CyAttributes NODES = Cytoscape.getNodeAttributes(), EDGES = Cytoscape.getEdgeAttributes();

	@BeforeClass
	public static void startPlugin() {
		System.setProperty("cytoscape.config.dir", config.getRoot().getPath());
		TestUi.onEdt(() -> new TelvaTix());
	}

	@Before
	public void tabFileSource() {
		CurrentSettings.setUsingWS(false);
		CurrentSettings.setIdField(CurrentSettings.ID_ENTREZ_GENE);
	}

	@After
	public void cleanUp() {
		Cytoscape.getNetworkList().forEach(Cytoscape::destroyNetwork);
		CurrentSettings.setCurrentFilterAttributes("No filtering");
	}

	// tab2 row of genes a and b (Entrez ids; other names derived from them); optional columns "-"
	static String row(int id, int a, int b, String system, int pmid) {
		// row(1, 101, 102, "Two-hybrid", 1000) gives BioGRID ids B101 and B102, systematic names
		// SYS101 and SYS102, symbols SYM101 and SYM102, aliases "al101|x101", organism 9606 and
		// paper 1000.
		return String.join("\t", "" + id, "" + a, "" + b, "B" + a, "B" + b, "SYS" + a, "SYS" + b, "SYM" + a, "SYM" + b,
				"al" + a + "|x" + a, "al" + b + "|x" + b, system, "physical", "Smith J (2001)", "" + pmid, "9606", "9606",
				"-", "-", "-", "-", "-", "-", "BIOGRID");
	}

	// genes base+1..3: 1-2 Two-hybrid, 1-3 and 2-1 Affinity Capture-MS
	static String[] rows(int base) {
		// Rows 1 and 3 join the same pair in opposite directions and from different papers, so
		// they merge into one edge while row 2 makes a second.
		return new String[] { row(1, base + 1, base + 2, "Two-hybrid", 1000), row(2, base + 1, base + 3, "Affinity Capture-MS", 1000),
				row(3, base + 2, base + 1, "Affinity Capture-MS", 1001) };
	}

	File file(String format, String... rows) throws Exception {
		File f = tmp.newFile();
		Files.writeString(f.toPath(), BiogridUtilities.getHeader(format) + "\n" + String.join("\n", rows) + "\n");
		return f;
	}

	static void click(String button, File source) {
		CurrentSettings.setCurrentFile(source);
		TestUi.click(TestUi.button(Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST), button));
	}

	// identifiers of the network's nodes and edges
	static Set<String> graph(CyNetwork n) {
		Set<String> ids = new HashSet<String>();
		n.nodesIterator().forEachRemaining(o -> ids.add(o.toString()));
		n.edgesIterator().forEachRemaining(o -> ids.add(o.toString()));
		return ids;
	}

	static List<Object> attrs(CyAttributes a, String id, String... names) {
		List<Object> values = new ArrayList<Object>();
		for (String name : names) {
			values.add(a.getAttribute(id, "biogrid." + name));
		}
		return values;
	}

	// job 1: a tab2 and a tab1 file imported as new networks, with nodes, edges, attributes and the BiogridViz style
	@Test
	public void importAsNewNetwork() throws Exception {
		try (TestUi ui = new TestUi()) {
			click(NEW, file("tab2", rows(100)));
			CyNetwork net = Cytoscape.getCurrentNetwork();
			// Three rows give two edges, since row 3 (102 to 101) joins "101 (pp) 102".
			assertEquals(Set.of("101", "102", "103", "101 (pp) 102", "101 (pp) 103"), graph(net));
			assertEquals(List.of("SYM102", List.of("al102", "x102"), "9606", "102", "B102", "SYS102"), attrs(NODES, "102",
					"OFFICIAL_SYMBOL", "ALIASES", "ORGANISM_ID", "ENTREZ_GENE", "BIOGRID_ID", "SYSTEMATIC_NAME"));
			// The merged edge keeps both systems and papers, two raw rows, a bidirectional
			// direction and a map from the interaction ids 1 and 3 to each row's system.
			assertEquals(List.of(List.of("Two-hybrid", "Affinity Capture-MS"), "physical", "bidirectional", List.of("1000", "1001"), 2, 2,
					Map.of("1", "Two-hybrid", "3", "Affinity Capture-MS")), attrs(EDGES, "101 (pp) 102", "EXPERIMENTAL_SYSTEM",
					"INTERACTION_TYPE", "INTERACTION_DIRECTION", "PUBMED_ID", "NUMBER_OF_EXPERIMENTAL_SYSTEMS", "TOTAL_RAW",
					"EXPERIMENTAL_SYSTEM_EXPANDED"));
			assertEquals("BiogridViz", Cytoscape.getCurrentNetworkView().getVisualStyle().getName());

			// In this tab1 row B's symbol is "N/A", so it falls back to the id 202; tab1 carries
			// no systematic name, giving null.
			click(NEW, file("tab1", "EG201\tEG202\tSYM201\tN/A\tN/A\tal202|x202\tTwo-hybrid\tSmith J (2001)\t555\t9606\t9606"));
			assertEquals(2, Cytoscape.getNetworkList().size());
			assertEquals(Set.of("201", "202", "201 (pp) 202"), graph(Cytoscape.getCurrentNetwork()));
			assertEquals(Arrays.asList("202", List.of("al202", "x202"), null), attrs(NODES, "202", "OFFICIAL_SYMBOL", "ALIASES", "SYSTEMATIC_NAME"));
			assertEquals(List.of("physical", 1), attrs(EDGES, "201 (pp) 202", "INTERACTION_TYPE", "TOTAL_RAW"));
			assertEquals("BiogridViz", Cytoscape.getCurrentNetworkView().getVisualStyle().getName());
		}
	}

	// job 1: only the rows the current filter keeps are imported; Cancel at the confirm leaves no network
	@Test
	public void importAsNewNetworkFilteredOrCancelled() throws Exception {
		FilterAttributes fa = new FilterAttributes();
		fa.setId("no MS");
		// A filter that drops Affinity Capture-MS, so only row 1 is imported and the edge has one
		// system and one raw row.
		fa.addEvidence("Affinity Capture-MS");
		CurrentSettings.addFilterAttributes(fa);
		CurrentSettings.setCurrentFilterAttributes(fa);
		try (TestUi ui = new TestUi("OK", "Cancel")) {
			click(NEW, file("tab2", rows(300)));
			assertEquals(Set.of("301", "302", "301 (pp) 302"), graph(Cytoscape.getCurrentNetwork()));
			assertEquals(List.of(List.of("Two-hybrid"), 1), attrs(EDGES, "301 (pp) 302", "EXPERIMENTAL_SYSTEM", "TOTAL_RAW"));
			// The second import is cancelled at the confirm step, so no network exists afterwards.
			cleanUp();
			click(NEW, file("tab2", rows(350)));
			assertTrue(Cytoscape.getNetworkList().isEmpty());
			assertEquals(2, ui.messages.size());
		}
	}

	// job 2: rows added to the selected network (which also has an edge of its own), only the new nodes selected; no network
	// gives a message
	@Test
	public void importIntoSelectedNetwork() throws Exception {
		try (TestUi ui = new TestUi()) {
			click(NEW, file("tab2", rows(400)));
			CyNetwork net = Cytoscape.getCurrentNetwork();
			// An edge of type "own" that no file provides, to show the later import keeps it.
			net.addEdge(Cytoscape.getCyEdge(Cytoscape.getCyNode("402", false), Cytoscape.getCyNode("403", false), "interaction", "own", true));
			// Row 4 links the existing 401 to the new 404 and row 5 adds 405, so only 404 and 405
			// are new and selected.
			click(ADD, file("tab2", row(4, 401, 404, "Two-hybrid", 1002), row(5, 404, 405, "Two-hybrid", 1002)));
			assertSame(net, Cytoscape.getCurrentNetwork());
			assertEquals(Set.of("401", "402", "403", "404", "405", "401 (pp) 402", "401 (pp) 403", "401 (pp) 404", "404 (pp) 405",
					"402 (own) 403"), graph(net));
			assertEquals("[404, 405]", Cytoscape.getCurrentNetworkView().getSelectedNodes().stream().map(v -> v.getNode().toString()).sorted().toList().toString());
			cleanUp();
			// With no network at all, the add import shows "No network selected!" and creates
			// nothing.
			click(ADD, file("tab2", rows(450)));
			assertEquals("No network selected!", ui.messages.get(ui.messages.size() - 1));
			assertTrue(Cytoscape.getNetworkList().isEmpty());
		}
	}

	// job 3: export writes back the tab2 lines read in; importing them again gives the same network; a name with the extension
	// gets it once; "No", or closing the question, keeps an existing file
	@Test
	public void exportAndReimport() throws Exception {
		// The export is answered first with the bare name "out", which gets ".tab2.txt" once;
		// later answers test the overwrite question on the same file.
		File in = file("tab2", rows(500)), out = new File(tmp.getRoot(), "out.tab2.txt");
		try (TestUi ui = new TestUi(new File(tmp.getRoot(), "out"), out, "No", new File(tmp.getRoot(), "out"),
				(Consumer<JDialog>) d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)))) {
			click(NEW, in);
			CyNetwork first = Cytoscape.getCurrentNetwork();
			click(EXPORT, null);
			// The exported file equals the input line for line, header included.
			assertEquals(Files.readAllLines(in.toPath()), Files.readAllLines(out.toPath()));

			click(NEW, out);
			assertNotSame(first, Cytoscape.getCurrentNetwork());
			assertEquals(graph(first), graph(Cytoscape.getCurrentNetwork()));
			// Re-imported, edge 501-502 records row 1 as forward and row 3 (502 to 501) as
			// reverse.
			assertEquals(List.of(Map.of("1", "forward", "3", "reverse"), 2), attrs(EDGES, "501 (pp) 502", "INTERACTION_DIRECTION_EXPANDED", "TOTAL_RAW"));

			// Replaced with "old" so the next two exports meet an existing file: "No" and closing
			// the question both leave it unchanged.
			Files.write(out.toPath(), List.of("old"));
			click(EXPORT, null);
			assertTrue(ui.messages.get(ui.messages.size() - 1).contains("already exists"));
			click(EXPORT, null);
			assertEquals(List.of("old"), Files.readAllLines(out.toPath()));
			// No second file such as one with the extension doubled was written.
			assertEquals(Set.of("out.tab2.txt", in.getName()), Set.of(tmp.getRoot().list()));
		}
	}

	// job 4: a network from a tab1 file can't be exported: the message, then nothing more (no overwrite question, no write)
	@Test
	public void exportOfTab1NetworkRefused() throws Exception {
		File out = new File(tmp.getRoot(), "t1.tab2.txt");
		Files.write(out.toPath(), List.of("old"));
		try (TestUi ui = new TestUi(new File(tmp.getRoot(), "t1"), "OK", "Yes")) {
			click(NEW, file("tab1", "EG601\tEG602\tSYM601\tSYM602\tN/A\tN/A\tTwo-hybrid\tSmith J (2001)\t555\t9606\t9606"));
			click(EXPORT, null);
			// A tab1 network gives only the refusal message, so the prepared "old" file is never
			// asked about or overwritten.
			assertEquals(2, ui.messages.size());
			assertTrue(ui.messages.get(1), ui.messages.get(1).startsWith("Unable to write network to file"));
			assertEquals(List.of("old"), Files.readAllLines(out.toPath()));
		}
	}

	// job 5: BiogridFileWriter with "tab.txt" writes the tab1 header and lines tab1ToInteraction reads back; a failed write says so
	@Test
	public void writerWritesTab1() throws Exception {
		try (TestUi ui = new TestUi()) {
			click(NEW, file("tab2", rows(700)));
			File out = tmp.newFile();
			// "tab.txt" makes the writer produce tab1 output: the header plus one line per row,
			// four lines for three rows.
			TaskManager.executeTask(new BiogridFileWriter(Cytoscape.getCurrentNetwork(), out, null, "tab.txt"), new JTaskConfig());
			List<String> lines = Files.readAllLines(out.toPath());
			assertEquals(4, lines.size());
			assertEquals(BiogridUtilities.getHeader("tab1"), lines.get(0));
			Interaction i = BiogridUtilities.tab1ToInteraction(lines.get(3));
			assertEquals(Arrays.asList("SYS702", "SYM701", List.of("al702", "x702"), "Affinity Capture-MS", "Smith J (2001)", "1001", "9606"),
					Arrays.asList(i.getInteractorA(), i.getOfficialSymbolB(), i.getAliasesA(), i.getExperimentalSystem(), i.getSource(),
							i.getPmid(), i.getOrganismB()));
			// The folder itself is given as the output file, so the write fails and the error
			// message is shown.
			TaskManager.executeTask(new BiogridFileWriter(Cytoscape.getCurrentNetwork(), tmp.getRoot(), null, "tab.txt"), new JTaskConfig());
			assertEquals("Error writing file", ui.messages.get(ui.messages.size() - 1));
		}
	}

	// job 6: Cancel during an import destroys the new network, or removes what was added to the selected one
	@Test
	public void cancelRollsBackImport() throws Exception {
		// 100,000 chained rows keep the import running long enough for the cancel to land mid-way.
		String[] big = new String[100000];
		for (int i = 0; i < big.length; i++) {
			big[i] = row(10 + i, 2000000 + i, 2000001 + i, "Two-hybrid", 1003);
		}
		File bigFile = file("tab2", big);
		try (TestUi ui = new TestUi()) {
			click(NEW, file("tab2", rows(800)));
			CyNetwork net = Cytoscape.getCurrentNetwork();
			// Cancels once the network holds more than its three nodes; afterwards it must have
			// exactly those three nodes and two edges again.
			cancelWhen(ui, () -> net.getNodeCount() > 3);
			click(ADD, bigFile);
			assertEquals(3, net.getNodeCount());
			assertEquals(Set.of("801", "802", "803", "801 (pp) 802", "801 (pp) 803"), graph(net));
			cleanUp();
			// Cancelling an import into a new network leaves no network at all.
			click(NEW, bigFile);
			assertTrue(Cytoscape.getNetworkList().isEmpty());
		}
	}

	// clicks Cancel on the task dialog once the import has added nodes
	static void cancelWhen(TestUi ui, BooleanSupplier started) {
		// Polls every two milliseconds until the condition holds, then cancels the running tasks.
		Thread t = new Thread(() -> {
			while (!started.getAsBoolean()) {
				LockSupport.parkNanos(2000000);
			}
			ui.cancelTasks();
		});
		// A daemon thread, so a condition that never comes true does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	// job 7: each piped item splits at its first ":"
	@Test
	public void pipedStringToMap() {
		// Only the first ":" splits, so "b:2:3" maps b to "2:3".
		assertEquals(Map.of("a", "1", "b", "2:3"), BiogridUtilities.pipedStringToMap("a:1|b:2:3"));
	}
}
