/*
 * Drives the plug-in's filter chooser, filter editor and settings persistence through its real
 * Swing components, checking CurrentSettings after each step. Each test starts from settings that
 * hold only the non-editable "No filtering" filter, with a fresh plug-in whose tab is the last one
 * in the west CytoPanel. row(), text() and edit() find components by their names and texts, and a
 * TestUi answers the dialogs that clicks open. restart() and the session test check what the
 * plug-in writes out and then reads back.
 */
package telvatix;

import static org.junit.Assert.*;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanelImp;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import syravex.BiogridUtilities;
import syravex.FilterAttributes;

public class FiltersTest {

	@Rule public Timeout timeout = Timeout.seconds(60);
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * A class rule, so every test shares one config folder. A TelvaTix.props written by one test's
	 * restart() stays there for later tests unless start() deletes it.
	 */
	@ClassRule public static TemporaryFolder config = new TemporaryFolder();

	/**
	 * COPY is the id that the first copy of NONE gets.
	 */
	private static final String NONE = "No filtering", COPY = "No filtering_1";
	private TelvaTix plugin;

	@BeforeClass
	public static void configFolder() {
		// Set before any plug-in is constructed, so every props file is read from and written to
		// the temporary folder.
		System.setProperty("cytoscape.config.dir", config.getRoot().getPath());
	}

	@Before
	public void start() {
		resetSettings();
		// Without this delete, the new plug-in could read filters and choices that an earlier test
		// saved at exit.
		new File(config.getRoot(), "TelvaTix.props").delete();
		// Construction adds a new tab to the west panel, and tab() later picks that tab as the
		// last one.
		TestUi.onEdt(() -> plugin = new TelvaTix());
	}

	@After
	public void stop() {
		for (CyNetwork n : Cytoscape.getNetworkList()) {
			Cytoscape.destroyNetwork(n);
		}
		// Removing every tab keeps tab() pointing at the next test's plug-in rather than at a
		// stale panel.
		TestUi.onEdt(() -> west().removeAll());
		resetSettings();
	}

	// Job 13: FiltersAction opens the chooser in a modal dialog; a copy made there stays after Close.
	@Test
	public void filtersActionOpensChooserDialog() {
		// The Consumer is the first queued answer, so it fills the chooser dialog. Each row's
		// buttons carry the filter id as their name, which is why both the name and the text are
		// matched.
		try (TestUi ui = new TestUi((Consumer<JDialog>) d -> {
			TestUi.find(d, AbstractButton.class, b -> NONE.equals(b.getName()) && "Copy".equals(b.getText())).doClick();
			TestUi.button(d, "Close").doClick();
		})) {
			// The modal dialog blocks inside actionPerformed, so this returns only after the
			// Consumer has clicked Close.
			TestUi.onEdt(() -> new FiltersAction().actionPerformed(null));
		}
		assertTrue(CurrentSettings.getFilterAttributesSet().containsKey(COPY));
	}

	// Job 3: the chooser's select, copy and delete rules, rows rebuilt after each change.
	@Test
	public void chooserSelectsCopiesAndDeletes() {
		// NONE is not editable, so its Edit and Delete buttons start disabled.
		assertFalse(row(NONE, "Edit").isEnabled());
		assertFalse(row(NONE, "Delete").isEnabled());
		TestUi.click(row(NONE, "Copy"));
		// A copy is editable even though its source is not.
		assertTrue(CurrentSettings.getFilterAttributesSet().get(COPY).isEditable());
		assertTrue(row(COPY, "Edit").isEnabled());
		assertTrue(row(COPY, "Delete").isEnabled());
		// Copying NONE again gives "_2", because "_1" is already taken.
		TestUi.click(row(NONE, "Copy"));
		assertEquals(new TreeSet<>(Arrays.asList(NONE, COPY, "No filtering_2")), CurrentSettings.getFilterAttributesSet().keySet());
		// A row's radio button has empty text, which is how row() tells it apart from Edit, Copy
		// and Delete.
		TestUi.click(row(COPY, ""));
		assertEquals(COPY, CurrentSettings.getFilterAttributesId());
		// Deleting the current filter moves the selection back to NONE, and the rebuilt rows no
		// longer hold a component named COPY.
		TestUi.click(row(COPY, "Delete"));
		assertFalse(CurrentSettings.getFilterAttributesSet().containsKey(COPY));
		assertEquals(NONE, CurrentSettings.getFilterAttributesId());
		assertNull(TestUi.find(tab(), Component.class, c -> COPY.equals(c.getName())));
		assertTrue(row(NONE, "").isSelected());
	}

	// Job 3: the editor refuses a bad name or threshold, Cancel keeps the filter, Save stores every field.
	@Test
	public void editorSavesAndRefuses() {
		try (TestUi ui = new TestUi()) {
			TestUi.click(row(NONE, "Copy"));
			TestUi.click(row(COPY, ""));
			List<Boolean> open = new ArrayList<>();
			// Three saves are tried in turn: a blank name, the duplicate name "No filtering", and
			// then a valid name with threshold "abc". Each refusal shows a message and leaves the
			// dialog open, so edit() cancels it at the end.
			edit(ui, COPY, d -> {
				text(d, "genes").setText("101");
				for (String name : new String[] {" ", NONE}) {
					text(d, "name").setText(name);
					save(d);
					open.add(d.isVisible());
				}
				text(d, "name").setText("Other");
				text(d, "htpThreshold").setText("abc");
				save(d);
				open.add(d.isVisible());
			});
			assertEquals(Arrays.asList(true, true, true), open);
			assertEquals(Arrays.asList("Please enter a name for the filter.", "Another filter is already named \"No filtering\".",
					"The high-throughput threshold must be a whole number."), ui.messages);
			// Because the dialog was cancelled, nothing typed was kept. The genes "101" are gone
			// and the threshold is still its default, Integer.MAX_VALUE.
			FilterAttributes fa = CurrentSettings.getFilterAttributesSet().get(COPY);
			assertEquals(new TreeSet<>(Arrays.asList(NONE, COPY)), CurrentSettings.getFilterAttributesSet().keySet());
			assertTrue(fa.getIncludedGenes().isEmpty());
			assertEquals(Integer.MAX_VALUE, fa.getHtpThreshold());

			edit(ui, COPY, d -> {
				text(d, "name").setText("Mine");
				// The empty line between GA and GB is dropped, giving includedGenes=GA|GB in the
				// save string.
				text(d, "genes").setText("GA\n\nGB\n");
				for (String box : new String[] {"orfNames", "officialSymbols", "aliases", "excludeGenes", "includeInteractors", "interSpecies", "self", "excludePapers", "Two-hybrid"}) {
					TestUi.find(d, AbstractButton.class, b -> box.equals(b.getName())).setSelected(true);
				}
				TestUi.find(d, JComboBox.class, b -> "species".equals(b.getName())).setSelectedItem("Homo sapiens");
				text(d, "papers").setText("111\n222");
				// The surrounding spaces are trimmed, so the threshold is stored as 50.
				text(d, "htpThreshold").setText(" 50 ");
				save(d);
			});
			// No new message appeared, which shows this save was accepted.
			assertEquals(3, ui.messages.size());
			assertEquals(new TreeSet<>(Arrays.asList(NONE, "Mine")), CurrentSettings.getFilterAttributesSet().keySet());
			// Saving renames the same object from COPY to "Mine", and it stays the current filter.
			assertSame(fa, CurrentSettings.getCurrentFilterAttributes());
			// The species "Homo sapiens" is stored as taxId=9606, and the checked "Two-hybrid" box
			// appears under excludedEvidenceCodes with includeEvidence=false.
			assertEquals("id=Mine\tintertaxIdExcluded=true\tselfInteractionsExcluded=true\thtpThreshold=50\texcludedEvidenceCodes=Two-hybrid\t"
					+ "includeEvidence=false\tincludedGenes=GA|GB\torfNamesSelected=true\tofficialSymbolsSelected=true\taliasesSelected=true\t"
					+ "excludeProteins=true\tincludeInteractors=true\tincludeInteractorInteractions=true\tpaperList=111|222\texcludePapers=true\t"
					+ "taxId=9606\tsourceDatabaseList=BioGRID\tsourceDatabaseIdList=\tidentifierTypeList=\teditable=true", fa.getSaveString());
			assertTrue(row("Mine", "").isSelected());
		}
	}

	// Job 3/4: the gene, interactor (and links among the interactors), experimental-system and species rules of an edited
	// filter drive a file import.
	@Test
	public void editedFilterDrivesImport() throws Exception {
		// Rows 1 to 5 form a Two-hybrid chain among 101–105 in organism 9606. Row 6 is Affinity
		// Capture-MS, and row 7 is in organism 10090.
		File data = tmp.newFile("data.tab2.txt");
		Files.write(data.toPath(), Arrays.asList(BiogridUtilities.getHeader("tab2"), line(1, "101", "102", "Two-hybrid", "9606"),
				line(2, "101", "103", "Two-hybrid", "9606"), line(3, "103", "104", "Two-hybrid", "9606"),
				line(4, "102", "104", "Two-hybrid", "9606"), line(5, "104", "105", "Two-hybrid", "9606"),
				line(6, "101", "106", "Affinity Capture-MS", "9606"), line(7, "102", "107", "Two-hybrid", "10090")));
		CurrentSettings.setCurrentFile(data);
		// false selects the file source, so imports read this file instead of the web service.
		CurrentSettings.setUsingWS(false);
		try (TestUi ui = new TestUi()) {
			TestUi.click(row(NONE, "Copy"));
			TestUi.click(row(COPY, ""));
			edit(ui, COPY, d -> {
				text(d, "genes").setText("101\n102");
				TestUi.find(d, AbstractButton.class, b -> "orfNames".equals(b.getName())).setSelected(true);
				TestUi.find(d, AbstractButton.class, b -> "includeInteractors".equals(b.getName())).setSelected(true);
				save(d);
			});
			// With genes 101 and 102 plus interactors, rows 1, 2, 3, 4, 6 and 7 are kept: 6 edges.
			// Row 3 (103-104) joins two interactors. Row 5 is dropped because neither 104 nor 105
			// is a listed gene or touches one.
			assertEquals("[101, 102, 103, 104, 106, 107] 6", importNetwork());
			edit(ui, COPY, d -> {
				TestUi.find(d, AbstractButton.class, b -> "betweenOnly".equals(b.getName())).setSelected(true);
				save(d);
			});
			// betweenOnly keeps only rows with both ends in the list, so only row 1 (101-102)
			// remains.
			assertEquals("[101, 102] 1", importNetwork());
			edit(ui, COPY, d -> {
				TestUi.find(d, AbstractButton.class, b -> "includeInteractors".equals(b.getName())).setSelected(true);
				TestUi.find(d, AbstractButton.class, b -> "Affinity Capture-MS".equals(b.getName())).setSelected(true);
				TestUi.find(d, JComboBox.class, b -> "species".equals(b.getName())).setSelectedItem("Homo sapiens");
				save(d);
			});
			// Interactors are included again, but row 6 is removed by its excluded system and row
			// 7 by its organism not matching 9606. That leaves rows 1 to 4 and 4 edges.
			assertEquals("[101, 102, 103, 104] 4", importNetwork());
			// The first import's message names the filter and the file. TestUi answers it with
			// "OK" because no String is queued.
			assertEquals("Using filter: \"" + COPY + "\" and datasource: \"" + data.getPath() + "\"", ui.messages.get(0));
		}
	}

	// Job 11: filters and data-source settings written on exit are read back at the next start.
	@Test
	public void restartKeepsFiltersAndSettings() throws Exception {
		File data = tmp.newFile("chosen.tab2.txt");
		FilterAttributes mine = sample("Mine");
		CurrentSettings.addFilterAttributes(mine);
		CurrentSettings.setCurrentFilterAttributes("Mine");
		CurrentSettings.setCurrentFile(data);
		CurrentSettings.setUsingWS(false);
		CurrentSettings.setIdField(1);
		// A non-default URL, so reading it back proves it was saved rather than reset to the
		// default.
		CurrentSettings.setWebServiceURL("http://localhost:1/BiogridRestService/resources/interactions");
		restart();
		assertEquals(new TreeSet<>(Arrays.asList(NONE, "Mine")), CurrentSettings.getFilterAttributesSet().keySet());
		assertEquals(mine.getSaveString(), CurrentSettings.getFilterAttributesSet().get("Mine").getSaveString());
		// NONE is read back still not editable.
		assertFalse(CurrentSettings.getFilterAttributesSet().get(NONE).isEditable());
		assertEquals("Mine", CurrentSettings.getFilterAttributesId());
		assertEquals(data, CurrentSettings.getCurrentFile());
		assertFalse(CurrentSettings.isUsingWS());
		assertEquals(1, CurrentSettings.getIdField());
		assertEquals("http://localhost:1/BiogridRestService/resources/interactions", CurrentSettings.getWebServiceURL());
		assertTrue(row("Mine", "").isSelected());
		// The panel shows the chosen file by its name.
		assertNotNull(TestUi.find(tab(), JLabel.class, l -> data.getName().equals(l.getText())));
	}

	// Job 11: a data file never chosen stays unset after a restart, and the panel says so.
	@Test
	public void restartWithoutDataFileKeepsItUnset() {
		restart();
		assertNull(CurrentSettings.getCurrentFile());
		assertNotNull(TestUi.find(tab(), JLabel.class, l -> "None selected".equals(l.getText())));
	}

	// Job 12: a session brings back removed filters, leaves existing ones of the same name, and restores the settings.
	@Test
	public void sessionRestoresFiltersWithoutOverwriting() throws Exception {
		File data = tmp.newFile("session.tab2.txt");
		FilterAttributes a = sample("A"), b = sample("B");
		CurrentSettings.addFilterAttributes(a);
		CurrentSettings.addFilterAttributes(b);
		CurrentSettings.setCurrentFilterAttributes("B");
		CurrentSettings.setCurrentFile(data);
		CurrentSettings.setUsingWS(false);
		CurrentSettings.setIdField(2);
		CurrentSettings.setWebServiceURL("http://localhost:2/ws");
		List<File> files = new ArrayList<>();
		String tmpDir = System.getProperty("java.io.tmpdir");
		// Session files go to java.io.tmpdir, so it is pointed at a per-test folder. The finally
		// block restores it for the rest of the JVM.
		System.setProperty("java.io.tmpdir", tmp.newFolder().getPath());
		try {
			plugin.saveSessionStateFiles(files);
		} finally {
			System.setProperty("java.io.tmpdir", tmpDir);
		}
		assertEquals(2, files.size());
		// After saving, A is removed, B's live object is changed to a threshold of 99, and the
		// other settings are reset. This lets the restore show what it adds and what it leaves
		// alone.
		CurrentSettings.removeFilterAttributes(a);
		b.setHtpThreshold(99);
		resetSettingsFields();
		plugin.restoreSessionState(files);
		assertEquals(new TreeSet<>(Arrays.asList(NONE, "A", "B")), CurrentSettings.getFilterAttributesSet().keySet());
		// A comes back as a new object with the saved content. B keeps its live object and its 99
		// instead of the saved 5.
		assertEquals(a.getSaveString(), CurrentSettings.getFilterAttributesSet().get("A").getSaveString());
		assertSame(b, CurrentSettings.getFilterAttributesSet().get("B"));
		assertEquals(99, b.getHtpThreshold());
		assertEquals("B", CurrentSettings.getFilterAttributesId());
		assertEquals(data, CurrentSettings.getCurrentFile());
		assertFalse(CurrentSettings.isUsingWS());
		assertEquals(2, CurrentSettings.getIdField());
		assertEquals("http://localhost:2/ws", CurrentSettings.getWebServiceURL());
	}

	/** Exit, then a fresh start: settings reset as in a new JVM, and a new plug-in that reads TelvaTix.props. */
	private void restart() {
		plugin.onCytoscapeExit();
		// Exit must have written the props file that the next plug-in will read.
		assertTrue(new File(config.getRoot(), "TelvaTix.props").isFile());
		resetSettings();
		TestUi.onEdt(() -> {
			// Old tabs are removed so tab() finds the tab the new plug-in adds.
			west().removeAll();
			plugin = new TelvaTix();
		});
	}

	private static void resetSettings() {
		CurrentSettings.getInstance();
		// The only filter is a non-editable NONE, which the chooser tests rely on for its disabled
		// Edit and Delete buttons.
		FilterAttributes none = new FilterAttributes();
		none.setId(NONE);
		none.setEditable(false);
		HashMap<String, FilterAttributes> set = new HashMap<>();
		set.put(NONE, none);
		CurrentSettings.setFilterAttributesSet(set);
		resetSettingsFields();
	}

	/**
	 * Kept separate so the session test can reset the chosen values while keeping its filter set.
	 */
	private static void resetSettingsFields() {
		CurrentSettings.setCurrentFilterAttributes(NONE);
		CurrentSettings.setCurrentFile(null);
		CurrentSettings.setUsingWS(true);
		CurrentSettings.setIdField(0);
		CurrentSettings.setWebServiceURL(CurrentSettings.defaultWebServiceURL);
	}

	/**
	 * Sets non-default fields so a round trip through the save string is visible. The gene list
	 * includes the id, so the filters "A" and "B" differ.
	 */
	private static FilterAttributes sample(String id) {
		FilterAttributes fa = new FilterAttributes();
		fa.setId(id);
		fa.setIncludedGenes(new ArrayList<>(Arrays.asList("G1", id)));
		fa.setOrfNamesSelected(true);
		fa.setIncludeInteractors(true);
		fa.setSelfInteractionsExcluded(true);
		fa.addEvidence("Two-hybrid");
		fa.setPaperList(new ArrayList<>(Arrays.asList("111")));
		fa.setExcludePapers(true);
		fa.setTaxId("9606");
		fa.setHtpThreshold(5);
		return fa;
	}

	/**
	 * Builds one 24-column tab2 row. Each column is derived from the gene ids a and b with a
	 * prefix, so each interactor's columns are distinct.
	 */
	private static String line(int id, String a, String b, String system, String org) {
		return String.join("\t", "" + id, a, b, "9" + a, "9" + b, "S" + a, "S" + b, "G" + a, "G" + b, "-", "-", system, "physical",
				"Author", "1000", org, org, "Low Throughput", "-", "-", "-", "-", "-", "BIOGRID");
	}

	/** Clicks "Import as new network" (confirmed) and gives the new network's node ids and edge count. */
	private String importNetwork() {
		// TestUi answers the confirmation with "OK" by default, and the click returns only once
		// the import has run on the event thread.
		TestUi.click(TestUi.button(tab(), "Import as new network"));
		CyNetwork n = Cytoscape.getCurrentNetwork();
		TreeSet<String> nodes = new TreeSet<>();
		// A TreeSet sorts the ids, so the result reads like "[101, 102] 1" whatever order the
		// network keeps.
		n.nodesIterator().forEachRemaining(node -> nodes.add(node.getIdentifier()));
		int edges = 0;
		for (java.util.Iterator<?> i = n.edgesIterator(); i.hasNext(); i.next()) {
			edges++;
		}
		return nodes + " " + edges;
	}

	/** Opens the editor with the row's Edit button; the filler runs in it, and it is cancelled if still open. */
	private void edit(TestUi ui, String id, Consumer<JDialog> fill) {
		// The filler is queued before the click, because the answerer takes the first queued
		// answer when the editor appears.
		ui.answer((Consumer<JDialog>) d -> {
			try {
				fill.accept(d);
			} finally {
				// A refused save leaves the modal editor open, and the click below would not
				// return until it closes. Cancelling guarantees it does.
				if (d.isVisible()) {
					TestUi.button(d, "Cancel").doClick();
				}
			}
		});
		TestUi.click(row(id, "Edit"));
	}

	private static void save(JDialog d) {
		TestUi.button(d, "Save").doClick();
	}

	private static JTextComponent text(JDialog d, String name) {
		return TestUi.find(d, JTextComponent.class, t -> name.equals(t.getName()));
	}

	private static CytoPanelImp west() {
		return (CytoPanelImp) Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
	}

	private static Component tab() {
		// Each new plug-in adds its tab at the end, so the last tab is the current one.
		return west().getComponentAt(west().getTabCount() - 1);
	}

	/** The chooser row's button with this text ("" for its radio button). */
	private static AbstractButton row(String id, String text) {
		// The assertion message names the id and text, so a missing row is easy to spot.
		AbstractButton b = TestUi.find(tab(), AbstractButton.class, c -> id.equals(c.getName()) && text.equals(c.getText()));
		assertNotNull(id + " " + text, b);
		return b;
	}
}
