/*
 * Constructs the plug-in, checks the controls its "BioGRID" tab starts with, and switches the
 * identifier to Systematic Name. It then checks that this choice is written to TelvaTix.props at
 * exit and selected again by a second plug-in. A TestUi records the warning message and checks
 * that the restart does not show it again.
 */
package telvatix;

import static org.junit.Assert.*;

import cytoscape.Cytoscape;
import cytoscape.view.cytopanels.CytoPanelImp;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class PluginStartTest {

	@Rule public Timeout timeout = Timeout.seconds(60);
	/**
	 * A per-test config folder, so the props file read at the second start is the one this test
	 * wrote.
	 */
	@Rule public TemporaryFolder config = new TemporaryFolder();

	private TelvaTix plugin;

	/** Constructs the plug-in as the host does and returns its newest "BioGRID" tab. */
	private Component start() {
		TestUi.onEdt(() -> plugin = new TelvaTix());
		CytoPanelImp west = Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);
		// Each construction adds a tab, so the newest one is the last.
		assertEquals("BioGRID", west.getTitleAt(west.getTabCount() - 1));
		return west.getComponentAt(west.getTabCount() - 1);
	}

	private static void assertLabel(Component root, String text) {
		assertNotNull("no label " + text, TestUi.find(root, JLabel.class, l -> text.equals(l.getText())));
	}

	// jobs 1, 2, 11: the tab shows buttons and panels; Systematic Name warns, is set, written at exit and shown on the next start
	@Test
	public void startChooseIdAndRestart() throws Exception {
		System.setProperty("cytoscape.config.dir", config.getRoot().getPath());
		try (TestUi ui = new TestUi()) {
			Component tab = start();
			for (String b : new String[] {"Import as new network", "Import into selected network", "Export selected network to file", "Add/Refresh Colors"}) {
				assertTrue(b, TestUi.button(tab, b).isEnabled());
			}
			// Nothing has been colored yet, so only Remove Colors starts disabled.
			assertFalse(TestUi.button(tab, "Remove Colors").isEnabled());

			DataSourcePanel source = TestUi.find(tab, DataSourcePanel.class, p -> true);
			assertLabel(source, "Select Data Source");
			assertLabel(source, "BioGRID REST Service");
			// TestUi.button throws when a button is missing, so this loop checks that each one
			// exists.
			for (String b : new String[] {"Edit", "Restore Default", "Change file", "Official Symbol"}) {
				TestUi.button(source, b);
			}
			assertTrue(TestUi.button(source, "Entrez Gene ID").isSelected());
			FilterChooserPanel filters = TestUi.find(tab, FilterChooserPanel.class, p -> true);
			assertLabel(filters, "Select Filter");
			assertLabel(filters, "No filtering");
			assertTrue(TestUi.button(filters, "Copy").isEnabled());
			assertFalse(TestUi.button(filters, "Delete").isEnabled());

			TestUi.click(TestUi.button(source, "Systematic Name"));
			assertEquals(Arrays.asList("Systematic Name is not guaranteed to be a unique identifier for genes in BioGRID data."), ui.messages);
			// Systematic Name is stored as idField 2.
			assertEquals(2, CurrentSettings.getIdField());

			plugin.onCytoscapeExit();
			File props = new File(config.getRoot(), "TelvaTix.props");
			assertTrue(new String(Files.readAllBytes(props.toPath())).contains("idField=2"));

			// The value is reset first so that the 2 seen after the new start must come from the
			// props file.
			CurrentSettings.setIdField(0);
			Component again = start();
			assertEquals(2, CurrentSettings.getIdField());
			assertTrue(TestUi.button(again, "Systematic Name").isSelected());
			// Still one message: restoring the choice at start does not repeat the warning.
			assertEquals(1, ui.messages.size());
		}
	}
}
