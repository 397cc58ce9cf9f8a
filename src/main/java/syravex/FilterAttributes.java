/*
 * Holds one interaction filter's settings (species and self-interaction exclusion, a per-paper
 * interaction limit, evidence codes, genes and which kinds of gene name to search, papers, taxon
 * and source databases) and moves them between text forms. getSaveString writes tab-separated
 * key=value pairs, and setFieldsFromSaveString reads them back onto an existing object, with list
 * values joined and split on '|'. toString writes the same pairs one per line, and getWSParams
 * builds a query string that uses partly different keys. A filter starts from the no-argument
 * defaults, the full constructor or a copy, then changes through setters and add/remove methods
 * that act on its live collections.
 */
package syravex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every getter for a collection returns the field itself, not a copy, so a caller that changes the
 * returned list or set changes this filter.
 */
public class FilterAttributes implements Saveable, Serializable {
    
    /**
     * Written under the key "id" by getSaveString but "name" by toString; equals and getWSParams
     * leave it out, and IdComparator sorts on it.
     */
    private String id; //name of the filter. For internal use only.
    private boolean interSpeciesExcluded;
    private boolean selfInteractionsExcluded;
    /**
     * Starts at MAX_INTS_PER_PAPER in the default constructor and is sent as-is to the web service
     * under "htpThreshold".
     */
    private int htpThreshold; //The number below which total number of interactions reported in a PMID is reported.
    private ArrayList<String> excludedEvidenceCodes; //a list of evidence codes that occur in this filter.
    /**
     * Read together with excludedEvidenceCodes; hasEvidence only reports list membership, and this
     * flag decides what membership means.
     */
    private boolean includeEvidence; // true if filter excluded all but the evidence in evidenceList, false if filter excludes only the evidence in the list
    private ArrayList<String> includedGenes; //a list of included genes
    private boolean orfNamesSelected; //true if "search ORFs" is checked.
    private boolean officialSymbolsSelected; //true if "search Official Symbols" is checked.
    private boolean aliasesSelected; //true if "search aliases" is checked.
    private boolean excludeProteins;
    private boolean includeInteractors;
    private boolean includeInteractorInteractions;
    private ArrayList<String> paperList; //a list of pmids that occur in this filter.
    private boolean excludePapers;
    private String taxId;
    private boolean editable;
    /**
     * A set, unlike the other collections, so adding the same database twice leaves one entry.
     */
    private HashSet<String> sourceDatabaseList;
    private ArrayList<String> sourceDatabaseIdList;
    private ArrayList<String> identifierTypeList;
    
    /**
     * Not final, so the default constructor reads whatever value it holds at that moment; changing
     * it alters the threshold of every later default filter but not of existing ones.
     */
    public static int MAX_INTS_PER_PAPER = Integer.MAX_VALUE;
    /** Creates a new instance of FilterAttributes */
    public FilterAttributes() {
        id = "";
        interSpeciesExcluded = false;
        selfInteractionsExcluded = false;
        // With Integer.MAX_VALUE no real paper count reaches the threshold, so a default filter
        // effectively sets no per-paper limit.
        htpThreshold = FilterAttributes.MAX_INTS_PER_PAPER;
        excludedEvidenceCodes = new ArrayList<String>();
        includeEvidence = false;
        includedGenes = new ArrayList<String>();
        orfNamesSelected = false;
        officialSymbolsSelected = false;
        aliasesSelected = false;
        excludeProteins = false;
        includeInteractors = false;
        includeInteractorInteractions = true;
        paperList = new ArrayList<String>();
        excludePapers = false;
        // "All" is a plain string here and is written into the save string and query string
        // unchanged, like any other taxId.
        taxId = "All";
        // Filters made with this constructor are editable; the full constructor always makes them
        // non-editable.
        editable = true;
        // Arrays.asList is wrapped in a new HashSet so the set can later be cleared or added to by
        // removeAllSourceDbs and addSourceDatabase.
        sourceDatabaseList = new HashSet<String>(Arrays.asList(new String[] {"BioGRID"}));
        sourceDatabaseIdList = new ArrayList<String>();
        identifierTypeList = new ArrayList<String>();
    }
    
    /**
     * Stores each argument reference directly, so the caller's lists and set become this filter's
     * state and later changes on either side are shared.
     */
    public FilterAttributes(String id,
            boolean interSpeciesExcluded,
            boolean selfInteractionsExcluded,
            int htpThreshold,
            ArrayList<String> excludedEvidenceCodes,
            boolean includeEvidence,
            ArrayList<String> includedGenes,
            boolean orfNamesSelected,
            boolean officialSymbolsSelected,
            boolean aliasesSelected,
            boolean excludeProteins,
            boolean includeInteractors,
            boolean includeInteractorInteractions,
            ArrayList<String> paperList,
            boolean excludePapers,
            String taxId,
            HashSet<String> sourceDatabaseList,
            ArrayList<String> sourceDatabaseIdList,
            ArrayList<String> identifierTypeList) {
        this.id = id;
        this.interSpeciesExcluded = interSpeciesExcluded;
        this.selfInteractionsExcluded = selfInteractionsExcluded;
        this.htpThreshold = htpThreshold;
        this.excludedEvidenceCodes = excludedEvidenceCodes;
        this.includeEvidence = includeEvidence;
        this.includedGenes = includedGenes;
        this.orfNamesSelected = orfNamesSelected;
        this.officialSymbolsSelected = officialSymbolsSelected;
        this.aliasesSelected = aliasesSelected;
        this.excludeProteins = excludeProteins;
        this.includeInteractors = includeInteractors;
        this.includeInteractorInteractions = includeInteractorInteractions;
        this.paperList = paperList;
        this.excludePapers = excludePapers;
        this.taxId = taxId;
        // Set to false whatever the arguments; callers needing an editable filter must call
        // setEditable(true) afterwards.
        this.editable = false;
        
        this.sourceDatabaseList = sourceDatabaseList;
        this.sourceDatabaseIdList = sourceDatabaseIdList;
        this.identifierTypeList = identifierTypeList;
    }
    
    
    
    /**
     * Copy constructor that makes fresh list objects for evidence codes, genes and papers but
     * shares the source database set, source database id list and identifier type list with fa.
     */
    public FilterAttributes(FilterAttributes fa) {
        this.id = fa.getId();
        this.interSpeciesExcluded = fa.isInterSpeciesExcluded();
        this.selfInteractionsExcluded = fa.isSelfInteractionsExcluded();
        this.htpThreshold =fa.getHtpThreshold();
        
        // ArrayList.clone gives a new list holding the same String elements, so adding or removing
        // codes on the copy leaves fa's list unchanged.
        this.excludedEvidenceCodes = (ArrayList<String>)fa.getExcludedEvidenceCodes().clone();
        this.includeEvidence = fa.isIncludeEvidence();
        this.includedGenes = (ArrayList<String>)fa.getIncludedGenes().clone();
        this.orfNamesSelected = fa.isOrfNamesSelected();
        this.officialSymbolsSelected=fa.isOfficialSymbolsSelected();
        this.aliasesSelected=fa.isAliasesSelected();
        this.excludeProteins = fa.isExcludeProteins();
        this.includeInteractors = fa.isIncludeInteractors();
        this.includeInteractorInteractions = fa.isIncludeInteractorInteractions();
        this.paperList=(ArrayList<String>)fa.getPaperList().clone();
        this.excludePapers = fa.isExcludePapers();
        this.taxId = fa.getTaxId();
        this.editable = fa.isEditable();
        
        
        // These three are references to fa's own collections, so for example addSourceDatabase on
        // the copy also changes fa's set.
        this.sourceDatabaseList = fa.getSourceDatabaseList();
        this.sourceDatabaseIdList = fa.getSourceDatabaseIdList();
        this.identifierTypeList = fa.getIdentifierTypeList();
    }
    
    //GETTERS AND SETTERS
    
    
    public String getId() {
        return id;
    }
    
    
    public void setId(String id) {
        this.id = id;
    }
    
    
    public String getTaxId() {
        return taxId;
    }
    
    public boolean isIncludeEvidence() {
        return includeEvidence;
    }
    
    public void setIncludeEvidence(boolean includeEvidence) {
        this.includeEvidence = includeEvidence;
    }
    
    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }
    
    public int getHtpThreshold() {
        return htpThreshold;
    }
    
    
    
    public void setHtpThreshold(int htpThreshold) {
        this.htpThreshold = htpThreshold;
    }
    
    
    public boolean isInterSpeciesExcluded() {
        return interSpeciesExcluded;
    }
    
    public void setInterSpeciesExcluded(boolean interSpeciesExcluded) {
        this.interSpeciesExcluded = interSpeciesExcluded;
    }
    
    public boolean isSelfInteractionsExcluded() {
        return selfInteractionsExcluded;
    }
    
    public void setSelfInteractionsExcluded(boolean selfInteractionsExcluded) {
        this.selfInteractionsExcluded = selfInteractionsExcluded;
    }
    
    public boolean isAliasesSelected() {
        return aliasesSelected;
    }
    
    public void setAliasesSelected(boolean aliasesSelected) {
        this.aliasesSelected = aliasesSelected;
    }
    
    
    public void setExcludedEvidenceCodes(ArrayList<String> excludedEvidenceCodes) {
        this.excludedEvidenceCodes = excludedEvidenceCodes;
    }
    
    public ArrayList<String> getExcludedEvidenceCodes() {
        return excludedEvidenceCodes;
    }
    
    public ArrayList<String> getIncludedGenes() {
        return includedGenes;
    }
    
    public ArrayList<String> getPaperList() {
        return paperList;
    }
    
    public void setIncludedGenes(ArrayList<String> includedGenes) {
        this.includedGenes = includedGenes;
    }
    
    public boolean isOfficialSymbolsSelected() {
        return officialSymbolsSelected;
    }
    
    public void setOfficialSymbolsSelected(boolean officialSymbolsSelected) {
        this.officialSymbolsSelected = officialSymbolsSelected;
    }
    
    public boolean isOrfNamesSelected() {
        return orfNamesSelected;
    }
    
    public void setOrfNamesSelected(boolean orfNamesSelected) {
        this.orfNamesSelected = orfNamesSelected;
    }
    
    
    //GENERAL FUNCTIONS
    
    public void addEvidence(String evidence) {
        // Appends even if the code is already there, so duplicates are possible; hasEvidence still
        // answers true once any copy exists.
        excludedEvidenceCodes.add(evidence);
    }
    
    /**
     * Membership test only; whether a listed code is excluded or the only one kept depends on
     * includeEvidence.
     */
    public boolean hasEvidence(String evidence) {
        return excludedEvidenceCodes.contains(evidence);
    }
    
    public boolean hasPaper(String paper) {
        return paperList.contains(paper);
    }
    
    public boolean hasGene(String gene) {
        return includedGenes.contains(gene);
    }
    
    public boolean hasIdentifierType(String idType) {
        return identifierTypeList.contains(idType);
    }
    
    
    public boolean isExcludeProteins() {
        return excludeProteins;
    }
    
    public void setExcludeProteins(boolean excludeProteins) {
        this.excludeProteins = excludeProteins;
    }
    
    public boolean isIncludeInteractors() {
        return includeInteractors;
    }

    public boolean isIncludeInteractorInteractions() {
        return includeInteractorInteractions;
    }

    public void setIncludeInteractorInteractions(boolean includeInteractorInteractions) {
        this.includeInteractorInteractions = includeInteractorInteractions;
    }
    
    
    public void setIncludeInteractors(boolean includeInteractors) {
        this.includeInteractors = includeInteractors;
    }
    
    
    
    public boolean isExcludePapers() {
        return excludePapers;
    }
    
    public void setExcludePapers(boolean excludePapers) {
        this.excludePapers = excludePapers;
    }
    
    public void setPaperList(ArrayList<String> paperList) {
        this.paperList = paperList;
    }
    
    
    public boolean isEditable() {
        return editable;
    }
    
    
    
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
    
    
    public ArrayList<String> getSourceDatabaseIdList() {
        return sourceDatabaseIdList;
    }
    
    public void setSourceDatabaseIdList(ArrayList<String> sourceDatabaseIdList) {
        this.sourceDatabaseIdList = sourceDatabaseIdList;
    }
    
    public HashSet<String> getSourceDatabaseList() {
        return sourceDatabaseList;
    }
    
    public void setSourceDatabaseList(HashSet<String> sourceDatabaseList) {
        this.sourceDatabaseList = sourceDatabaseList;
    }
    
    public void addSourceDatabase(String db) {
        this.sourceDatabaseList.add(db);
    }
    
    public void addIdentifierType(String type) {
        this.identifierTypeList.add(type);
    }
    
    /**
     * Walks from the last index down so each remove(i) takes the tail element without shifting the
     * rest; the list object is emptied in place, so references held through getIncludedGenes see
     * it empty too.
     */
    public void removeAllGenes() {
        for(int i = includedGenes.size() - 1; i>=0; i--) {
            includedGenes.remove(i);
        }
    }
    
    public void addGene(String gene) {
        includedGenes.add(gene);
    }
    
    /**
     * Same backward in-place removal as removeAllGenes, keeping the list object shared with any
     * holder of getSourceDatabaseIdList.
     */
    public void removeAllSourceDatabaseIds() {
        for(int i = sourceDatabaseIdList.size() - 1; i>=0; i--) {
            sourceDatabaseIdList.remove(i);
        }
    }
    
    public void addSourceDatabaseId(String id) {
        sourceDatabaseIdList.add(id);
    }
    
    public ArrayList<String> getIdentifierTypeList() {
        return identifierTypeList;
    }
    
    public void setIdentifierTypeList(ArrayList<String> identifierTypeList) {
        this.identifierTypeList = identifierTypeList;
    }
    
    public void removeAllIdentifierTypes() {
        // clear() empties the same list in place, with the same effect as the backward loops
        // above.
        identifierTypeList.clear();
    }
    
    public void removeAllSourceDbs() {
        sourceDatabaseList.clear();
    }
    
    @Override
    public String toString() {
        // Same pairs as getSaveString but newline-separated and keyed "name" for id, so this text
        // cannot be fed back through setFieldsFromSaveString, which splits only on tabs.
        return ("name=" + id + "\n" +
                "intertaxIdExcluded=" + interSpeciesExcluded + "\n" +
                "selfInteractionsExcluded=" + selfInteractionsExcluded + "\n" +
                "htpThreshold=" + htpThreshold + "\n" +
                "excludedEvidenceCodes=" + BiogridUtilities.join(excludedEvidenceCodes,"|") + "\n" +
                "includeEvidence=" + includeEvidence + "\n" +
                "includedGenes=" + BiogridUtilities.join(includedGenes,"|") + "\n" +
                "orfNamesSelected=" + orfNamesSelected + "\n" +
                "officialSymbolsSelected=" + officialSymbolsSelected + "\n" +
                "aliasesSelected=" + aliasesSelected + "\n" +
                "excludeProteins=" + excludeProteins + "\n" +
                "includeInteractors=" + includeInteractors + "\n" +
                "includeInteractorInteractions=" + includeInteractorInteractions + "\n" +
                "paperList=" + BiogridUtilities.join(paperList,"|") + "\n" +
                "excludePapers=" + excludePapers + "\n" +
                "taxId=" + taxId + "\n" +
                "sourceDatabaseList=" + BiogridUtilities.join(sourceDatabaseList,"|") + "\n" +
                "sourceDatabaseIdList=" + BiogridUtilities.join(sourceDatabaseIdList,"|") + "\n" +
                "identifierTypeList=" + BiogridUtilities.join(identifierTypeList,"|") + "\n" +
                "editable=" + editable);
    }
    
    public String getSaveString() {
        // Key order here need not match parsing order; setFieldsFromSaveString matches each pair
        // by key, so a reordered string loads the same. Lists go through BiogridUtilities.join
        // with '|', which the loader splits on, so an item that itself holds '|' or a tab would
        // not come back as one item.
        return ("id=" + id + "\t" +
                "intertaxIdExcluded=" + interSpeciesExcluded + "\t" +
                "selfInteractionsExcluded=" + selfInteractionsExcluded + "\t" +
                "htpThreshold=" + htpThreshold + "\t" +
                "excludedEvidenceCodes=" + BiogridUtilities.join(excludedEvidenceCodes,"|") + "\t" +
                "includeEvidence=" + includeEvidence + "\t" +
                "includedGenes=" + BiogridUtilities.join(includedGenes,"|") + "\t" +
                "orfNamesSelected=" + orfNamesSelected + "\t" +
                "officialSymbolsSelected=" + officialSymbolsSelected + "\t" +
                "aliasesSelected=" + aliasesSelected + "\t" +
                "excludeProteins=" + excludeProteins + "\t" +
                "includeInteractors=" + includeInteractors + "\t" +
                "includeInteractorInteractions=" + includeInteractorInteractions + "\t" +
                "paperList=" + BiogridUtilities.join(paperList,"|") + "\t" +
                "excludePapers=" + excludePapers + "\t" +
                "taxId=" + taxId + "\t" +
                "sourceDatabaseList=" + BiogridUtilities.join(sourceDatabaseList,"|") + "\t" +
                "sourceDatabaseIdList=" + BiogridUtilities.join(sourceDatabaseIdList,"|") + "\t" +
                "identifierTypeList=" + BiogridUtilities.join(identifierTypeList,"|") + "\t" +
                "editable=" + editable);
    }
    
    /**
     * Applies only the keys present, so absent fields keep their current values rather than
     * returning to defaults; unknown keys and pairs without '=' are skipped. Example:
     * "htpThreshold=50\ttaxId=9606" changes just those two fields, and Boolean.parseBoolean turns
     * anything other than "true" (ignoring case) into false.
     */
    public void setFieldsFromSaveString(String saveString) {
        List<String> al = Arrays.asList(saveString.split("\t"));
        Iterator<String> i = al.iterator();
        while(i.hasNext()) {
            String attribute = i.next();
            // The key stops at the first '='; the value is the rest, so "id=a=b" sets id to
            // "a=b".
            Pattern myPattern = Pattern.compile("([^=]*)=(.*)");
            // find() fails only when the pair has no '=', in which case the pair is ignored.
            Matcher myMatcher = myPattern.matcher(attribute);
            if(myMatcher.find()) {
                String fieldString = myMatcher.group(1);
                String valueString = myMatcher.group(2);
                // The key "intertaxIdExcluded" feeds interSpeciesExcluded, matching the key
                // getSaveString writes; renaming either side breaks loading of saved filters.
                if(fieldString.equals("id"))
                    id = valueString;
                else if(fieldString.equals("intertaxIdExcluded"))
                    interSpeciesExcluded = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("selfInteractionsExcluded"))
                    selfInteractionsExcluded = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("htpThreshold"))
                    htpThreshold = Integer.parseInt(valueString);
                else if(fieldString.equals("excludedEvidenceCodes")) {
                    // An empty value splits into a one-element list holding "" (main prints 1 for
                    // this case), which is why each split list is passed through
                    // BiogridUtilities.removeEmptyStringList before use.
                    excludedEvidenceCodes = new ArrayList<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(excludedEvidenceCodes);
                } else if(fieldString.equals("includeEvidence"))
                    includeEvidence = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("includedGenes")) {
                    includedGenes = new ArrayList<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(includedGenes);
                } else if(fieldString.equals("orfNamesSelected"))
                    orfNamesSelected = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("officialSymbolsSelected"))
                    officialSymbolsSelected = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("aliasesSelected"))
                    aliasesSelected = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("excludeProteins"))
                    excludeProteins = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("includeInteractors"))
                    includeInteractors = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("includeInteractorInteractions"))
                    includeInteractorInteractions = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("paperList")) {
                    paperList = new ArrayList<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(paperList);
                } else if(fieldString.equals("excludePapers"))
                    excludePapers = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("taxId"))
                    taxId = valueString;
                else if(fieldString.equals("editable"))
                    editable = Boolean.parseBoolean(valueString);
                else if(fieldString.equals("sourceDatabaseList")) {
                    // The split items go into a new HashSet, so repeated database names in the
                    // saved value collapse to one entry.
                    sourceDatabaseList = new HashSet<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(sourceDatabaseList);
                } else if(fieldString.equals("sourceDatabaseIdList")) {
                    sourceDatabaseIdList = new ArrayList<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(sourceDatabaseIdList);
                } else if(fieldString.equals("identifierTypeList")) {
                    identifierTypeList = new ArrayList<String>(Arrays.asList(valueString.split("\\|")));
                    BiogridUtilities.removeEmptyStringList(identifierTypeList);
                }
            }
        }
        
    }
    
    /**
     * Builds a query string starting with "?" for the web service, using its own key names
     * (evidenceList, geneList, searchIds, searchNames, searchSynonyms, excludeGenes, pubmedList,
     * excludePubmeds, additionalIdentifierTypes) rather than the save-string keys; id and editable
     * are not sent.
     */
    public String getWSParams() {
        String appendStr = "";
        
        appendStr += "?";
        appendStr += "interSpeciesExcluded=" + Boolean.toString(interSpeciesExcluded); 
        appendStr += "&";                                       
        appendStr += "selfInteractionsExcluded=" + Boolean.toString(selfInteractionsExcluded);
        appendStr += "&";                                       
        appendStr += "htpThreshold=" + Integer.toString(htpThreshold);
        appendStr += "&";                                       
        // Sends the excluded-evidence list under "evidenceList"; the server side reads it in light
        // of includeEvidence, sent just after.
        appendStr += "evidenceList=" + BiogridUtilities.join(excludedEvidenceCodes,"|");
        appendStr += "&";                                       
        appendStr += "includeEvidence=" + Boolean.toString(includeEvidence);
        appendStr += "&";                                       
        appendStr += "geneList=" + BiogridUtilities.join(includedGenes,"|");
        appendStr += "&";                                       
        appendStr += "searchIds=" + Boolean.toString(orfNamesSelected);
        appendStr += "&";                                       
        appendStr += "searchNames=" + Boolean.toString(officialSymbolsSelected);
        appendStr += "&";                                       
        appendStr += "searchSynonyms=" + Boolean.toString(aliasesSelected);
        appendStr += "&";                                       
        appendStr += "excludeGenes=" + Boolean.toString(excludeProteins);
        appendStr += "&";                                       
        appendStr += "includeInteractors=" + Boolean.toString(includeInteractors);
        appendStr += "&";                                       
        appendStr += "includeInteractorInteractions=" + Boolean.toString(includeInteractorInteractions);
        appendStr += "&";                                       
        appendStr += "pubmedList=" + BiogridUtilities.join(paperList,"|");
        appendStr += "&";                                       
        appendStr += "excludePubmeds=" + Boolean.toString(excludePapers);
        appendStr += "&";                                       
        appendStr += "taxId=" + taxId; 
        appendStr += "&";
        appendStr += "sourceDatabaseList=" + BiogridUtilities.join(sourceDatabaseList,"|"); 
        appendStr += "&";
        appendStr += "sourceDatabaseIdList=" + BiogridUtilities.join(sourceDatabaseIdList,"|");
        appendStr += "&";
        appendStr += "additionalIdentifierTypes=" + BiogridUtilities.join(identifierTypeList,"|");
        // Only spaces are rewritten, as "%20"; for example a gene list "abc def|xyz" goes out as
        // "geneList=abc%20def|xyz", with '|' and any other character left as they are.
        appendStr = appendStr.replaceAll(" ","%20");
        return(appendStr);
    }
    
    /**
     * Splits an empty string on '|' and prints the resulting list size, which is 1 because
     * String.split returns one empty element for empty input.
     */
    public static void main (String[] args) {
        FilterAttributes fa = new FilterAttributes();
        String valueString = "";
        fa.setPaperList(new ArrayList<String>(Arrays.asList(valueString.split("\\|"))));
        System.out.println(fa.getPaperList().size());
    }
    
    /**
     * Compares every setting except id and editable, so two filters that differ only in name or
     * editability count as equal. Each test only keeps or clears the running result, so all fields
     * are checked even after a mismatch is found.
     */
    public boolean equals(FilterAttributes fa) {
        boolean equal = true;
        
        equal = interSpeciesExcluded==fa.interSpeciesExcluded?equal:false; 
        equal = selfInteractionsExcluded==fa.selfInteractionsExcluded?equal:false;
        equal = htpThreshold==fa.htpThreshold?equal:false;
        equal = BiogridUtilities.stringListsEqual(excludedEvidenceCodes,fa.excludedEvidenceCodes)?equal:false;
        equal = includeEvidence==fa.includeEvidence?equal:false;
        equal = BiogridUtilities.stringListsEqual(includedGenes,fa.includedGenes)?equal:false;
        equal = orfNamesSelected==fa.orfNamesSelected?equal:false;
        equal = officialSymbolsSelected==fa.officialSymbolsSelected?equal:false;
        equal = aliasesSelected==fa.aliasesSelected?equal:false;
        equal = excludeProteins==fa.excludeProteins?equal:false;
        equal = includeInteractors==fa.includeInteractors?equal:false;
        equal = includeInteractorInteractions==fa.includeInteractorInteractions?equal:false;
        equal = BiogridUtilities.stringListsEqual(paperList,fa.paperList)?equal:false;
        equal = excludePapers==fa.excludePapers?equal:false;
        // taxId is dereferenced directly, so a filter whose taxId was set to null throws
        // NullPointerException here.
        equal = taxId.equals(fa.taxId)?equal:false;
        // The source database set goes through the same BiogridUtilities.stringListsEqual helper
        // as the lists.
        equal = BiogridUtilities.stringListsEqual(sourceDatabaseList,fa.sourceDatabaseList)?equal:false;
        equal = BiogridUtilities.stringListsEqual(sourceDatabaseIdList,fa.sourceDatabaseIdList)?equal:false;
        equal = BiogridUtilities.stringListsEqual(identifierTypeList,fa.identifierTypeList)?equal:false;
        
        return(equal);
    }
    
    /**
     * Orders filters by id ignoring case by upper-casing both ids. Example: "abc" against "ABD"
     * compares "ABC" with "ABD" and gives a negative result. Any argument that is not a
     * FilterAttributes throws ClassCastException, and a null id throws NullPointerException.
     */
    public static class IdComparator implements Comparator {
        public int compare(Object fa1, Object fa2) {
            String faId1, faId2;
            faId1 = ((FilterAttributes)fa1).getId();
            faId2 = ((FilterAttributes)fa2).getId();
            return(faId1.toUpperCase().compareTo(faId2.toUpperCase()));
        }
    }
    
    
}
