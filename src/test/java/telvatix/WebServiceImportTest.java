/*
 * Imports networks from a local BiogridRestService that serves a generated tab2 file, and compares
 * the result with a file import of the same data. It also covers the row-count confirmation and
 * paging, failures with no network left behind, and the Web Service URL controls in both the panel
 * and the dialog. The plug-in is constructed once, so its west panel is shared by every test, and
 * tearDown stops any server, removes networks and restores the data-source defaults.
 */
package telvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import biogridws.BiogridRestService;
import com.sun.net.httpserver.HttpServer;
import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import syravex.BiogridUtilities;
import syravex.FilterAttributes;

public class WebServiceImportTest {

	@ClassRule public static TemporaryFolder config = new TemporaryFolder();
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	@Rule public Timeout timeout = Timeout.seconds(60);

	/**
	 * Shared by every test, since the plug-in and its tab are built once for the class.
	 */
	private static JComponent west;
	private BiogridRestService service;
	private HttpServer fake;

	@BeforeClass
	public static void loadPlugin() {
		System.setProperty("cytoscape.config.dir", config.getRoot().getPath());
		TestUi.onEdt(() -> new TelvaTix());
		west = Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
	}

	@After
	public void tearDown() {
		if (service != null) service.stop();
		if (fake != null) fake.stop(0);
		for (CyNetwork n : Cytoscape.getNetworkList()) Cytoscape.destroyNetwork(n);
		CurrentSettings.setWebServiceURL(CurrentSettings.defaultWebServiceURL);
		CurrentSettings.setUsingWS(true);
		CurrentSettings.setCurrentFile(null);
		CurrentSettings.setCurrentFilterAttributes("No filtering");
	}

	// Job 5: Import as new network from the service holds exactly the filtered rows, as a file import does
	@Test
	public void importAsNewNetworkMatchesFileImport() throws Exception {
		// Expected rows under the filter below: row 2 is dropped by the excluded Affinity
		// Capture-MS, row 6 as a self-interaction, and row 4 because 7103 is not listed. Rows 1
		// and 3 join the same pair in opposite directions.
		File f = tab2(row(1, "7101", "7102", "Two-hybrid"), row(2, "7101", "7102", "Affinity Capture-MS"),
				row(3, "7102", "7101", "Co-purification"), row(4, "7102", "7103", "Two-hybrid"),
				row(5, "7104", "7105", "Synthetic Lethality"), row(6, "7106", "7106", "Two-hybrid"));
		FilterAttributes fa = new FilterAttributes();
		fa.setId("ws filter");
		fa.addEvidence("Affinity Capture-MS");
		fa.setSelfInteractionsExcluded(true);
		fa.setOrfNamesSelected(true);
		fa.setIncludedGenes(new ArrayList<String>(Arrays.asList("7101", "7102", "7104", "7105", "7106")));
		CurrentSettings.addFilterAttributes(fa);
		CurrentSettings.setCurrentFilterAttributes(fa);
		serve(f);
		Map<String, List<String>> expected = new TreeMap<String, List<String>>();
		// Rows 1 and 3 merge into one edge with the key "7101-7102", whose experimental systems
		// list holds both.
		expected.put("7101-7102", Arrays.asList("Co-purification", "Two-hybrid"));
		expected.put("7104-7105", Arrays.asList("Synthetic Lethality"));
		Set<String> expectedNodes = new TreeSet<String>(Arrays.asList("7101", "7102", "7104", "7105"));
		try (TestUi ui = new TestUi("OK")) {
			importAsNew();
			assertEquals(Arrays.asList("Using filter: \"ws filter\" and datasource: \"Biogrid Web Service\""), ui.messages);
		}
		CyNetwork ws = Cytoscape.getCurrentNetwork();
		// The import also creates a view for the new network and makes it current.
		assertSame(ws, Cytoscape.getCurrentNetworkView().getNetwork());
		assertEquals(expectedNodes, nodes(ws));
		assertEquals(expected, edges(ws));
		Cytoscape.destroyNetwork(ws);

		// The same filter now reads the file directly, and the result must match exactly.
		CurrentSettings.setUsingWS(false);
		CurrentSettings.setCurrentFile(f);
		try (TestUi ui = new TestUi("OK")) {
			importAsNew();
		}
		CyNetwork file = Cytoscape.getCurrentNetwork();
		// Only the file network exists, because the service network was destroyed above.
		assertEquals(1, Cytoscape.getNetworkList().size());
		assertEquals(expectedNodes, nodes(file));
		assertEquals(expected, edges(file));
	}

	// Job 5: above 1000 rows "Found N interactions. Import?" is asked, and OK fetches every page (1000, 1000, 500)
	@Test
	public void moreThan1000AsksThenFetchesAllPages() throws Exception {
		// 2500 rows with two new genes each give 5000 nodes. The last row, i = 2499, joins 204998
		// and 204999.
		serve(many(2500, 200000));
		try (TestUi ui = new TestUi("OK", "OK")) {
			importAsNew();
			assertEquals(2, ui.messages.size());
			// The first message is the "Using filter" notice, and the second is the confirmation;
			// each "OK" answers one of them in order.
			assertEquals("Found 2500 interactions. Import?", ui.messages.get(1));
		}
		CyNetwork n = Cytoscape.getCurrentNetwork();
		assertEquals(5000, n.getNodeCount());
		assertEquals(2500, edges(n).size());
		assertTrue(edges(n).containsKey("204998-204999"));
	}

	// Job 5: Cancel on the second confirm (1001 rows, just above the limit) leaves no network
	@Test
	public void moreThan1000CancelledLeavesNoNetwork() throws Exception {
		// The first "OK" answers the filter notice, and "Cancel" answers the count confirmation.
		serve(many(1001, 300000));
		try (TestUi ui = new TestUi("OK", "Cancel")) {
			importAsNew();
			assertEquals(Arrays.asList("Found 1001 interactions. Import?"), ui.messages.subList(1, ui.messages.size()));
		}
		assertEquals(Collections.emptyList(), Cytoscape.getNetworkList());
	}

	// Paging rule: exactly 1000 rows is not asked about, and a full last page is followed by an empty one that ends the import
	@Test
	public void exactly1000ImportsWithoutAskingAndEndsOnEmptyPage() throws Exception {
		// Only the "Using filter" notice is shown.
		serve(many(1000, 400000));
		try (TestUi ui = new TestUi("OK")) {
			importAsNew();
			assertEquals(1, ui.messages.size());
		}
		assertEquals(1000, edges(Cytoscape.getCurrentNetwork()).size());
	}

	// Job 5: nothing listening at the URL gives "No response from web service" and leaves no network
	@Test
	public void nothingListeningGivesNoResponse() throws Exception {
		int port;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		CurrentSettings.setWebServiceURL(url(port));
		CurrentSettings.setUsingWS(true);
		try (TestUi ui = new TestUi("OK")) {
			importAsNew();
			// subList skips the "Using filter" notice that comes first.
			assertEquals(Arrays.asList("No response from web service"), ui.messages.subList(1, ui.messages.size()));
		}
		assertEquals(Collections.emptyList(), Cytoscape.getNetworkList());
	}

	// Job 5: a page the service fails to give after the count was given: "No response from web service", network removed
	@Test
	public void failedPageAfterCountRollsBack() throws Exception {
		fake = HttpServer.create(new InetSocketAddress(0), 0);
		// The count request gets "3" with status 200. Every other request gets status 500, so the
		// failure comes after the count was read.
		fake.createContext(BiogridRestService.PATH, ex -> {
			boolean count = ex.getRequestURI().getPath().endsWith("/count");
			byte[] body = (count ? "3" : "broken").getBytes();
			ex.sendResponseHeaders(count ? 200 : 500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		fake.start();
		CurrentSettings.setWebServiceURL(url(fake.getAddress().getPort()));
		try (TestUi ui = new TestUi("OK")) {
			importAsNew();
			assertEquals(Arrays.asList("No response from web service"), ui.messages.subList(1, ui.messages.size()));
		}
		assertEquals(Collections.emptyList(), Cytoscape.getNetworkList());
	}

	// Job 2: Select Data Source panel: Edit/Save stores the typed URL, Restore Default shows and stores the default constant
	@Test
	public void dataSourcePanelEditSaveAndRestoreDefault() {
		DataSourcePanel panel = TestUi.find(west, DataSourcePanel.class, p -> true);
		JTextField field = TestUi.find(panel, JTextField.class, t -> true);
		AbstractButton editSave = TestUi.button(panel, "Edit");
		String typed = "http://localhost:1/BiogridRestService/resources/interactions";
		// The same button toggles between Edit and Save, and clicking Save stores the field's
		// text.
		TestUi.click(editSave);
		assertEquals("Save", editSave.getText());
		TestUi.onEdt(() -> field.setText(typed));
		TestUi.click(editSave);
		assertEquals("Edit", editSave.getText());
		assertEquals(typed, CurrentSettings.getWebServiceURL());
		TestUi.click(TestUi.button(panel, "Restore Default"));
		// Restore Default changes both the field and the stored URL.
		assertEquals(CurrentSettings.defaultWebServiceURL, field.getText());
		assertEquals(CurrentSettings.defaultWebServiceURL, CurrentSettings.getWebServiceURL());
	}

	// Job 13: DataSourceDialog: Restore Default changes only the field; Save then stores the default constant
	@Test
	public void dataSourceDialogRestoreDefaultThenSave() {
		String other = "http://localhost:1/elsewhere";
		CurrentSettings.setWebServiceURL(other);
		// A one-element array lets the lambda on the event thread hand the dialog back.
		DataSourceDialog[] dialog = new DataSourceDialog[1];
		TestUi.onEdt(() -> dialog[0] = new DataSourceDialog(Cytoscape.getDesktop()));
		try {
			JTextField field = TestUi.find(dialog[0], JTextField.class, t -> true);
			assertEquals(other, field.getText());
			TestUi.click(TestUi.button(dialog[0], "Restore Default"));
			assertEquals(CurrentSettings.defaultWebServiceURL, field.getText());
			// Unlike the panel, the dialog stores nothing until Save.
			assertEquals(other, CurrentSettings.getWebServiceURL());
			TestUi.click(TestUi.button(dialog[0], "Save"));
			assertEquals(CurrentSettings.defaultWebServiceURL, CurrentSettings.getWebServiceURL());
		} finally {
			TestUi.onEdt(dialog[0]::dispose);
		}
	}

	private static void importAsNew() {
		TestUi.click(TestUi.button(west, "Import as new network"));
	}

	private static String url(int port) {
		return "http://localhost:" + port + BiogridRestService.PATH;
	}

	private void serve(File f) throws Exception {
		// The URL is built from the port the service reports, and the web service becomes the data
		// source.
		service = new BiogridRestService(0, f);
		CurrentSettings.setWebServiceURL(url(service.getPort()));
		CurrentSettings.setUsingWS(true);
	}

	/** A tab2 line of 24 columns for a physical interaction of two yeast genes. */
	private static String row(int id, String a, String b, String system) {
		// The column "1000" + (id % 3) takes three values in rotation across consecutive ids.
		return String.join("\t", "" + id, a, b, "9" + a, "9" + b, "Y" + a, "Y" + b, "S" + a, "S" + b, "-", "-",
				system, "physical", "Author A (2000)", "1000" + (id % 3), "559292", "559292", "Low Throughput",
				"-", "-", "-", "-", "-", "BIOGRID");
	}

	private File tab2(String... rows) throws Exception {
		File f = tmp.newFile();
		List<String> lines = new ArrayList<String>(Arrays.asList(rows));
		lines.add(0, BiogridUtilities.getHeader("tab2"));
		Files.write(f.toPath(), lines);
		return f;
	}

	/** n rows, each between two genes of its own, numbered from base. */
	private File many(int n, int base) throws Exception {
		String[] rows = new String[n];
		for (int i = 0; i < n; i++) {
			// Row i joins base + 2i and base + 2i + 1, so no gene appears twice.
			rows[i] = row(base + i, "" + (base + 2 * i), "" + (base + 2 * i + 1), "Two-hybrid");
		}
		return tab2(rows);
	}

	private static Set<String> nodes(CyNetwork n) {
		Set<String> ids = new TreeSet<String>();
		for (Iterator<?> i = n.nodesIterator(); i.hasNext();) {
			ids.add(((CyNode) i.next()).getIdentifier());
		}
		return ids;
	}

	/** Edges as "source-target" with their sorted biogrid.EXPERIMENTAL_SYSTEM list. */
	private static Map<String, List<String>> edges(CyNetwork n) {
		Map<String, List<String>> edges = new TreeMap<String, List<String>>();
		for (Iterator<?> i = n.edgesIterator(); i.hasNext();) {
			CyEdge e = (CyEdge) i.next();
			// The attribute list is copied before sorting, so the network's own list is left
			// unchanged.
			List<String> systems = new ArrayList<String>(
					Cytoscape.getEdgeAttributes().getListAttribute(e.getIdentifier(), "biogrid.EXPERIMENTAL_SYSTEM"));
			Collections.sort(systems);
			edges.put(e.getSource().getIdentifier() + "-" + e.getTarget().getIdentifier(), systems);
		}
		return edges;
	}
}
