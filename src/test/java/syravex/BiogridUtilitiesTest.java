/*
 * Checks the BioGRID row parsers, the row writers and the filter rules of BiogridUtilities against
 * hand-built rows. TAB2 and TAB1 are fixed sample rows, and most cases are made by string
 * replacements on them, so editing either sample shifts several tests at once. The two names
 * helpers turn a comma-separated gene list and flags into a FilterAttributes, parse a row and
 * return whether interactionExclude drops it. The remaining tests call single rules such as
 * selfExclude, paperExclude and htpExclude directly through the static import.
 */
package syravex;

import static org.junit.Assert.*;
import static syravex.BiogridUtilities.*;

import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class BiogridUtilitiesTest {

	/**
	 * Any test running past ten seconds fails instead of blocking the run.
	 */
	@Rule public Timeout timeout = Timeout.seconds(10);

	// tab2 row: A = 851/YAL001C/TFC3, aliases FUN24|TSV115; B = 852/YBR002W/RER2, alias SOME1
	static final String TAB2 = "11\t851\t852\t30\t31\tYAL001C\tYBR002W\tTFC3\tRER2\tFUN24|TSV115\tSOME1\tTwo-hybrid\tphysical"
			+ "\tSmith J (2001)\t123\t559292\t559292\tLow Throughput\t2.5\t-\tp1|p2\t-\tt1\tBIOGRID";
	/**
	 * TAB1 has exactly 11 columns, the only count tab1ToInteraction accepts, so one more column
	 * makes it return null.
	 */
	static final String TAB1 = "YAL001C\tYBR002W\tTFC3\tRER2\tN/A\ta1|a2\tTwo-hybrid\tSmith J (2001)\t123\t559292\t559292";

	// tab2: "-" to null, list items split with empty ones dropped, ids from Entrez for BioGRID rows, else from the
	// names (28 columns), other column counts rejected
	@Test
	public void tab2ToInteraction() {
		// The replacement sets B's official symbol to "-" and puts an empty item between A's
		// aliases, so the asserts see that "-" becomes null and that the empty alias is dropped,
		// leaving [FUN24, TSV115].
		Interaction i = BiogridUtilities.tab2ToInteraction(TAB2.replace("\tRER2\tFUN24|TSV115\t", "\t-\tFUN24||TSV115\t"));
		// The unique ids come from the Entrez columns 851 and 852, the "-" modification column
		// gives null, and "2.5" is read as a number equal to the boxed double 2.5.
		assertEquals(Arrays.asList("11", "851", "852", null, null, 2.5), Arrays.asList(i.getBiogridId(), i.getUniqueIdA(),
				i.getUniqueIdB(), i.getOfficialSymbolB(), i.getModification(), i.getScore()));
		assertEquals(List.of(List.of("FUN24", "TSV115"), List.of("p1", "p2")), List.of(i.getAliasesA(), i.getPhenotypes()));
		// Replacing the first "11" (the BioGRID id column) with "-" and appending four columns
		// gives a 28-column row, whose unique ids are then the systematic names YAL001C and
		// YBR002W.
		Interaction x = BiogridUtilities.tab2ToInteraction(TAB2.replaceFirst("11", "-") + "\tMINT-7\t12\tuniprot:P1|refseq:NP_1:a\tuniprot:P2");
		assertEquals(Arrays.asList(null, "YAL001C", "YBR002W", "TFC3"),
				Arrays.asList(x.getBiogridId(), x.getUniqueIdA(), x.getUniqueIdB(), x.getOfficialSymbolA()));
		// Four extra "-" columns make 28 columns, which is still accepted, and the row keeps its
		// BioGRID id "11".
		assertEquals("11", BiogridUtilities.tab2ToInteraction(TAB2 + "\t-\t-\t-\t-").getBiogridId());
		// TAB2 has 24 columns; 25 (here) and 23 (next line) are both rejected with null.
		assertNull(BiogridUtilities.tab2ToInteraction(TAB2 + "\textra"));
		assertNull(BiogridUtilities.tab2ToInteraction(TAB2.substring(0, TAB2.lastIndexOf('\t'))));
	}

	// tab1: "EG" prefix stripped (only a prefix), "N/A" symbol falls back to the id, "N/A" aliases and "-" (any column) to null,
	// 11 columns only
	@Test
	public void tab1ToInteraction() {
		// "EG851" loses its prefix everywhere, and its "N/A" symbol falls back to 851; "VEGFA"
		// keeps its inner "EG", the "N/A" aliases of A and the "-" PubMed id become null.
		Interaction i = BiogridUtilities.tab1ToInteraction("EG851\tVEGFA\tN/A\tRER2\tN/A\ta1|a2\tTwo-hybrid\tSmith J (2001)\t-\t9606\t9606");
		assertEquals(Arrays.asList("851", "851", "851", "VEGFA", "VEGFA", "RER2", null, List.of("a1", "a2"), null),
				Arrays.asList(i.getInteractorA(), i.getUniqueIdA(), i.getOfficialSymbolA(), i.getInteractorB(), i.getUniqueIdB(),
						i.getOfficialSymbolB(), i.getAliasesA(), i.getAliasesB(), i.getPmid()));
		// A "-" in A's interactor, symbol and alias columns gives null for each, and the symbol
		// does not fall back because the id is null too.
		Interaction d = BiogridUtilities.tab1ToInteraction("-\tYBR002W\t-\tRER2\t-\ta1\tTwo-hybrid\tSmith J (2001)\t123\t9606\t9606");
		assertEquals(Arrays.asList(null, null, null, null, "YBR002W"),
				Arrays.asList(d.getInteractorA(), d.getUniqueIdA(), d.getOfficialSymbolA(), d.getAliasesA(), d.getUniqueIdB()));
		assertNull(BiogridUtilities.tab1ToInteraction(TAB1 + "\textra"));
		// The 24-column TAB2 row is not an 11-column tab1 row, so it is rejected.
		assertNull(BiogridUtilities.tab1ToInteraction(TAB2));
	}

	// getTab2String / getTab1String write what the parsers read back
	@Test
	public void tabStringsRoundTrip() {
		// A sample interaction is written, parsed and written again; the two strings must match.
		Interaction t = getTestInteraction();
		assertEquals(t.getTab2String(), BiogridUtilities.tab2ToInteraction(t.getTab2String()).getTab2String());
		assertEquals(t.getTab1String(), BiogridUtilities.tab1ToInteraction(t.getTab1String()).getTab1String());
		// The fixed rows must come back character for character, so nulls are written back as "-"
		// and list items are joined again with "|".
		assertEquals(TAB2, BiogridUtilities.tab2ToInteraction(TAB2).getTab2String());
		assertEquals(TAB1, BiogridUtilities.tab1ToInteraction(TAB1).getTab1String());
	}

	static boolean names(String gene, boolean orfs, boolean symbols, boolean aliases, boolean interactors, boolean exclude) {
		return names(TAB2, gene, orfs, symbols, aliases, interactors, exclude);
	}

	/**
	 * A true result means the row is excluded; null is passed as the per-paper count map, which
	 * leaves the high-throughput rule out.
	 */
	static boolean names(String row, String gene, boolean orfs, boolean symbols, boolean aliases, boolean interactors, boolean exclude) {
		FilterAttributes fa = new FilterAttributes();
		fa.setIncludedGenes(new ArrayList<String>(Arrays.asList(gene.split(","))));
		fa.setOrfNamesSelected(orfs);
		fa.setOfficialSymbolsSelected(symbols);
		fa.setAliasesSelected(aliases);
		fa.setIncludeInteractors(interactors);
		fa.setExcludeProteins(exclude);
		return interactionExclude(fa, BiogridUtilities.tab2ToInteraction(row), null);
	}

	// gene list: between (both listed) vs interactors (one) vs exclude; on ids/systematic names, symbols or aliases, any case;
	// a "-" alias column matches nothing
	@Test
	public void nameExclude() {
		// Only A's symbol is listed and interactors is off, so both ends must be listed; the row
		// is dropped, and listing both (next line) keeps it.
		assertTrue(names("tfc3", false, true, false, false, false));
		assertFalse(names("tfc3,RER2", false, true, false, false, false));
		// With interactors on, one listed end is enough to keep the row; with exclude also on
		// (next line) the same match drops it instead.
		assertFalse(names("tfc3", false, true, false, true, false));
		assertTrue(names("tfc3", false, true, false, true, true));
		// With no name kind selected nothing can match, so exclude drops nothing.
		assertFalse(names("tfc3", false, false, false, true, true));
		// TSV115 is an alias of A, so with aliases selected the row is kept, and it is still kept
		// when B's alias column is "-".
		assertFalse(names("tsv115", false, false, true, true, false));
		assertFalse(names(TAB2.replace("\tSOME1\t", "\t-\t"), "tsv115", false, false, true, true, false));
		// With only symbols selected, the alias TSV115 matches nothing and the row is dropped.
		assertTrue(names("tsv115", false, true, false, true, false));
		// Selecting aliases alone still matches A's official symbol TFC3.
		assertTrue(names("tfc3", false, false, true, true, false));
		// Ids and systematic names match, the latter in any case: 852 is B's Entrez id, YBR002W
		// its systematic name.
		assertFalse(names("852", true, false, false, true, false));
		assertFalse(names("ybr002w", true, false, false, true, false));
	}

	// evidence, inter-species, self, paper (keep/exclude) and species rules
	@Test
	public void otherExcludeRules() {
		Interaction i = BiogridUtilities.tab2ToInteraction(TAB2);
		// "other" gives B organism 9606 and the paper 456; "self" gives B the same id 851 as A.
		Interaction other = BiogridUtilities.tab2ToInteraction(TAB2.replace("559292\t559292", "559292\t9606").replace("\t123\t", "\t456\t"));
		Interaction self = BiogridUtilities.tab2ToInteraction(TAB2.replace("\t852\t", "\t851\t"));
		FilterAttributes fa = new FilterAttributes();
		assertFalse(interactionExclude(fa, other, null) || interactionExclude(fa, self, null));
		fa.addEvidence("Affinity Capture-MS");
		fa.setInterSpeciesExcluded(true);
		fa.setSelfInteractionsExcluded(true);
		fa.setTaxId("559292");
		// Affinity Capture-MS is not this row's system, both organisms are 559292 and the ends
		// differ, so no rule drops the row.
		assertFalse(interactionExclude(fa, i, null));
		assertTrue(interSpeciesExclude(fa, other));
		assertTrue(selfExclude(fa, self));
		fa.addEvidence("Two-hybrid");
		// Once Two-hybrid is in the evidence list the row is dropped, so listed systems are the
		// ones removed.
		assertTrue(evidenceExclude(fa, i));
		fa.setTaxId("9606");
		// With taxId 9606, "other" has one end in 9606 and is kept, while the original row has
		// none and is dropped.
		assertFalse(speciesExclude(fa, other));
		assertTrue(speciesExclude(fa, i));

		FilterAttributes papers = new FilterAttributes();
		// A paper list alone keeps only rows from the listed papers; with excludePapers set
		// (below) the listed papers are dropped instead.
		papers.setPaperList(new ArrayList<String>(List.of("123")));
		assertFalse(paperExclude(papers, i));
		assertTrue(paperExclude(papers, other));
		papers.setExcludePapers(true);
		assertTrue(paperExclude(papers, i));
		assertFalse(paperExclude(papers, other));
	}

	// high-throughput papers: rejected when the paper's count is above the threshold, with paper exclusion on
	@Test
	public void htpExclude() {
		Interaction i = BiogridUtilities.tab2ToInteraction(TAB2);
		FilterAttributes fa = new FilterAttributes();
		fa.setExcludePapers(true);
		// With threshold 4, paper 123 counted at 5 is dropped, at 4 it is kept, and a null map
		// drops nothing.
		fa.setHtpThreshold(4);
		assertTrue(interactionExclude(fa, i, Map.of("123", 5)));
		assertFalse(interactionExclude(fa, i, null));
		assertFalse(interactionExclude(fa, i, Map.of("123", 4)));
		fa.setExcludePapers(false);
		// Turning paper exclusion off disables the high-throughput rule even above the threshold.
		assertFalse(BiogridUtilities.htpExclude(fa, i, Map.of("123", 5)));
	}
}
