/*
 * Holds the fields of one interaction, split into an A side and a B side, and writes them out as
 * tab-separated lines. Values come in through the long constructor or the setters, and the
 * constructor stores every list through the copying setters. getTab1String and getTab2String both
 * pass values through orDash, which writes null as "-" and a list as its items joined by "|".
 * InteractionBgIdComparator sorts interactions by their BioGRID id, using the id's length and then
 * its text.
 */
package syravex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * One BioGRID interaction between interactor A and interactor B, as read from a line of a tab1
 * or tab2 file (BiogridUtilities.tab1ToInteraction / tab2ToInteraction) or rebuilt from the
 * attributes of a network, and written back with getTab1String / getTab2String.
 */
public class Interaction {

    private String biogridId;
    private String egIdA, egIdB;
    private String uniqueIdA, uniqueIdB;
    private String bgIdA, bgIdB;
    private String interactorA, interactorB; // systematic names
    private String officialSymbolA, officialSymbolB;
    private List<String> aliasesA, aliasesB;
    private String experimentalSystem;
    private String interactionType;
    private String source;
    private String pmid;
    private String organismA, organismB;
    private String throughPut;
    /**
     * Written through toString in tab2, so 0.5 becomes "0.5"; null becomes "-".
     */
    private Double score;
    private String modification;
    /**
     * A null list and an empty list are written the same way in tab2, as "-".
     */
    private List<String> phenotypes, qualifications, tags;
    /**
     * One string that may hold several databases joined by "|", as the constructor builds it.
     */
    private String sourceDatabase;
    private String sourceDatabaseId;
    private Integer paperThroughput;
    private ManyToManyStringMap additionalIdsMapA, additionalIdsMapB;

    /**
     * Leaves every field null. tab2 then writes "-" in all 24 columns, and tab1 writes "-" for the
     * names and "N/A" for the symbols and aliases.
     */
    public Interaction() {
    }

    /**
     * The arguments follow the tab2 columns, with the unique ids after the Entrez Gene ids; the
     * source databases are joined by "|" and none leaves the source database unset.
     */
    public Interaction(String biogridId, String egIdA, String egIdB, String uniqueIdA, String uniqueIdB,
            String bgIdA, String bgIdB, String interactorA, String interactorB,
            String officialSymbolA, String officialSymbolB, List<String> aliasesA, List<String> aliasesB,
            String experimentalSystem, String interactionType, String source, String pmid,
            String organismA, String organismB, String throughPut, Double score, String modification,
            List<String> phenotypes, List<String> qualifications, List<String> tags, List<String> sourceDatabases) {
        this.biogridId = biogridId;
        this.egIdA = egIdA;
        this.egIdB = egIdB;
        this.uniqueIdA = uniqueIdA;
        this.uniqueIdB = uniqueIdB;
        this.bgIdA = bgIdA;
        this.bgIdB = bgIdB;
        this.interactorA = interactorA;
        this.interactorB = interactorB;
        this.officialSymbolA = officialSymbolA;
        this.officialSymbolB = officialSymbolB;
        // Goes through the setter so the field gets its own copy, and later changes to the
        // caller's list don't reach this interaction.
        setAliasesA(aliasesA);
        setAliasesB(aliasesB);
        this.experimentalSystem = experimentalSystem;
        this.interactionType = interactionType;
        this.source = source;
        this.pmid = pmid;
        this.organismA = organismA;
        this.organismB = organismB;
        this.throughPut = throughPut;
        this.score = score;
        this.modification = modification;
        setPhenotypes(phenotypes);
        setQualifications(qualifications);
        setTags(tags);
        // sourceDatabases must not be null, since isEmpty is called on it. An empty list leaves
        // the field null, which tab2 writes as "-".
        this.sourceDatabase = sourceDatabases.isEmpty() ? null : BiogridUtilities.join(sourceDatabases, "|");
    }

    /**
     * The 11 tab1 columns, in the order of BiogridUtilities.getHeader("tab1"). A missing symbol or
     * alias list is written "N/A", and a missing systematic name falls back to the unique id.
     */
    public String getTab1String() {
        // The fallback value also goes through orDash, so a side with neither a systematic name
        // nor a unique id gets "-", while a missing symbol gets "N/A". An empty alias list is
        // written "N/A" here but "-" in tab2.
        return BiogridUtilities.join(Arrays.asList(
                orDash(interactorA != null ? interactorA : uniqueIdA),
                orDash(interactorB != null ? interactorB : uniqueIdB),
                officialSymbolA != null ? officialSymbolA : "N/A",
                officialSymbolB != null ? officialSymbolB : "N/A",
                aliasesA != null && !aliasesA.isEmpty() ? BiogridUtilities.join(aliasesA, "|") : "N/A",
                aliasesB != null && !aliasesB.isEmpty() ? BiogridUtilities.join(aliasesB, "|") : "N/A",
                orDash(experimentalSystem), orDash(source), orDash(pmid), orDash(organismA), orDash(organismB)), "\t");
    }

    /**
     * The 24 tab2 columns, in the order of BiogridUtilities.getHeader("tab2"); a missing value or
     * an empty list is written "-".
     */
    public String getTab2String() {
        // The unique ids are not among these columns; they only serve as the tab1 fallback for a
        // missing systematic name.
        return BiogridUtilities.join(Arrays.asList(
                orDash(biogridId), orDash(egIdA), orDash(egIdB), orDash(bgIdA), orDash(bgIdB),
                orDash(interactorA), orDash(interactorB), orDash(officialSymbolA), orDash(officialSymbolB),
                orDash(aliasesA), orDash(aliasesB), orDash(experimentalSystem), orDash(interactionType),
                orDash(source), orDash(pmid), orDash(organismA), orDash(organismB), orDash(throughPut),
                orDash(score), orDash(modification), orDash(phenotypes), orDash(qualifications), orDash(tags),
                orDash(sourceDatabase)), "\t");
    }

    /**
     * Lists are checked first so that an empty list becomes "-" and ["a","b"] becomes "a|b". Any
     * other non-null value is written through its toString.
     */
    private static String orDash(Object value) {
        if (value instanceof List) {
            List list = (List) value;
            return list.isEmpty() ? "-" : BiogridUtilities.join(list, "|");
        }
        return value == null ? "-" : value.toString();
    }

    /**
     * Keeps null as null, so a getter may return null. Otherwise the result is a new ArrayList
     * that can grow even when the argument is fixed-size.
     */
    private static List<String> copy(List<String> list) {
        return list == null ? null : new ArrayList<String>(list);
    }

    /**
     * Orders interactions by BioGRID interaction id, numerically for ids of digits.
     */
    public static class InteractionBgIdComparator implements Comparator<Interaction> {
        /**
         * String.valueOf turns a null id into the text "null", which is then compared like any
         * four-character id.
         */
        public int compare(Interaction i1, Interaction i2) {
            String id1 = String.valueOf(i1.getBiogridId());
            String id2 = String.valueOf(i2.getBiogridId());
            // Comparing lengths first puts "9" before "10", where compareTo alone would put "10"
            // first. Ids of equal length fall back to text order, which matches number order for
            // digits. A length difference can't overflow an int.
            return id1.length() != id2.length() ? id1.length() - id2.length() : id1.compareTo(id2);
        }
    }

    public String getBiogridId() { return biogridId; }
    public void setBiogridId(String biogridId) { this.biogridId = biogridId; }

    public String getEgIdA() { return egIdA; }
    public void setEgIdA(String egIdA) { this.egIdA = egIdA; }
    public String getEgIdB() { return egIdB; }
    public void setEgIdB(String egIdB) { this.egIdB = egIdB; }

    public String getUniqueIdA() { return uniqueIdA; }
    public void setUniqueIdA(String uniqueIdA) { this.uniqueIdA = uniqueIdA; }
    public String getUniqueIdB() { return uniqueIdB; }
    public void setUniqueIdB(String uniqueIdB) { this.uniqueIdB = uniqueIdB; }

    public String getBgIdA() { return bgIdA; }
    public void setBgIdA(String bgIdA) { this.bgIdA = bgIdA; }
    public String getBgIdB() { return bgIdB; }
    public void setBgIdB(String bgIdB) { this.bgIdB = bgIdB; }

    public String getInteractorA() { return interactorA; }
    public void setInteractorA(String interactorA) { this.interactorA = interactorA; }
    public String getInteractorB() { return interactorB; }
    public void setInteractorB(String interactorB) { this.interactorB = interactorB; }

    public String getOfficialSymbolA() { return officialSymbolA; }
    public void setOfficialSymbolA(String officialSymbolA) { this.officialSymbolA = officialSymbolA; }
    public String getOfficialSymbolB() { return officialSymbolB; }
    public void setOfficialSymbolB(String officialSymbolB) { this.officialSymbolB = officialSymbolB; }

    /** List setters keep a modifiable copy, so callers may pass fixed-size lists. */
    public List<String> getAliasesA() { return aliasesA; }
    public void setAliasesA(List<String> aliasesA) { this.aliasesA = copy(aliasesA); }
    public List<String> getAliasesB() { return aliasesB; }
    public void setAliasesB(List<String> aliasesB) { this.aliasesB = copy(aliasesB); }

    public String getExperimentalSystem() { return experimentalSystem; }
    public void setExperimentalSystem(String experimentalSystem) { this.experimentalSystem = experimentalSystem; }

    public String getInteractionType() { return interactionType; }
    public void setInteractionType(String interactionType) { this.interactionType = interactionType; }

    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }

    public String getPmid() { return pmid; }
    public void setPmid(String pmid) { this.pmid = pmid; }

    public String getOrganismA() { return organismA; }
    public void setOrganismA(String organismA) { this.organismA = organismA; }
    public String getOrganismB() { return organismB; }
    public void setOrganismB(String organismB) { this.organismB = organismB; }

    public String getThroughPut() { return throughPut; }
    public void setThroughPut(String throughPut) { this.throughPut = throughPut; }

    public Double getScore() { return score; }
    public void setScore(Double score) { this.score = score; }

    public String getModification() { return modification; }
    public void setModification(String modification) { this.modification = modification; }

    /**
     * The getter returns the stored list itself, so a caller that changes it changes this
     * interaction.
     */
    public List<String> getPhenotypes() { return phenotypes; }
    public void setPhenotypes(List<String> phenotypes) { this.phenotypes = copy(phenotypes); }

    public List<String> getQualifications() { return qualifications; }
    public void setQualifications(List<String> qualifications) { this.qualifications = copy(qualifications); }

    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = copy(tags); }

    public String getSourceDatabase() { return sourceDatabase; }
    /**
     * Takes the joined text as it is. An empty string is written as an empty tab2 column, not "-",
     * because orDash only replaces null.
     */
    public void setSourceDatabase(String sourceDatabase) { this.sourceDatabase = sourceDatabase; }

    public void setSourceDatabaseId(String sourceDatabaseId) { this.sourceDatabaseId = sourceDatabaseId; }

    public void setPaperThroughput(Integer paperThroughput) { this.paperThroughput = paperThroughput; }

    /**
     * The maps are kept by reference, unlike the lists, which are copied.
     */
    public void setAdditionalIdsMapA(ManyToManyStringMap additionalIdsMapA) { this.additionalIdsMapA = additionalIdsMapA; }
    public void setAdditionalIdsMapB(ManyToManyStringMap additionalIdsMapB) { this.additionalIdsMapB = additionalIdsMapB; }
}
