/*
 * Parses tab-separated interaction records into Interaction objects, decides whether an
 * interaction is filtered out, and converts between delimited strings, lists and maps. When the
 * class loads, a static block reads a tab-separated resource into SPECIESMAP and then builds
 * TAXIDMAP as its inverse; load errors are only printed, so the maps can be left partly or wholly
 * empty. The two parsers split a line, turn "-" cells into null and fill an Interaction.
 * interactionExclude then runs the individual exclusion checks against a FilterAttributes. The
 * other methods are stateless helpers that use "|" as the list separator and "key:value" as the
 * pair format.
 */
package syravex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiogridUtilities {
    /**
     * Keyed by the first column of each resource line, with the second column as the value. A
     * later line with the same key overwrites the earlier one. The map is filled once by the
     * static block and stays public and mutable.
     */
    public static HashMap<String,String> SPECIESMAP = new HashMap<>();
    /**
     * Inverse of SPECIESMAP. If two keys share a value, whichever key HashMap iteration reaches
     * last wins.
     */
    public static HashMap<String,String> TAXIDMAP = new HashMap<>();

    static{
        // getResourceAsStream returns null for a missing resource, so the InputStreamReader
        // constructor throws NullPointerException, which lands in the generic Exception branch.
        try {
            String speciesFile="/syravex/SpeciesMappings";
            InputStream is =BiogridUtilities.class.getResourceAsStream(speciesFile);
            InputStreamReader ipr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ipr);
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                // A line with no tab yields one element, so keyVal[1] throws and stops the load;
                // entries read before that line stay in SPECIESMAP and TAXIDMAP stays empty.
                String[] keyVal = inputLine.split("\t");
                SPECIESMAP.put(keyVal[0], keyVal[1]);
            }
            is.close();br.close();
            // Runs only after every line is read, so the inverse covers the complete forward map.
            for(String key : SPECIESMAP.keySet()){TAXIDMAP.put(SPECIESMAP.get(key),key);}
            System.out.println("id types loaded)");
        } catch (FileNotFoundException e) {
            System.out.println("SpeciesMappings file not found");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("IOEXCEPTION");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("OTHEREXCEPTION");
            e.printStackTrace();
        }
    }

    public static List<String> pipedStringToList(String pipedString) {
        // split drops trailing empty pieces but keeps inner ones: "a||b|" gives [a, "", b]. The
        // result is a mutable ArrayList.
        List<String> list = new ArrayList<String>(Arrays.asList(pipedString.split("\\|")));
        return list;
    }

    public static Map<String, String> pipedStringToMap(String pipedString) {
        List<String> list = new ArrayList<String>(Arrays.asList(pipedString.split("\\|")));
        Map<String, String> map = new HashMap<String, String>();
        for (String item : list) {
            // The limit of 2 keeps later colons in the value: "db:X:1" gives key "db" and value
            // "X:1". An item with no colon has no keyVal[1] and throws. A duplicate key keeps its
            // last value.
            String[] keyVal = item.split(":", 2);
            map.put(keyVal[0], keyVal[1]);
        }
        return map;
    }

    /**
     * Example: [a, b] gives "a\nb"; an empty list gives "".
     */
    public static String newLineList(List<String> al) {
        StringBuilder sb = new StringBuilder();
        for (String s : al) {
            sb.append(s + "\n");
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);//no trailing newline
        }
        return sb.toString();
    }

    /**
     * Joins the string forms of the collection's elements with the delimiter.
     */
    public static String join(Collection col, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : col) {
            sb.append(obj.toString() + delimiter);
        }

        String joined;
        // Every element was followed by the delimiter, so the last one is cut off: [x, y] with ",
        // " becomes "x, y, " and then "x, y". An empty delimiter leaves nothing to cut.
        if ((sb.length() > 0) && (!delimiter.equals(""))) {
            joined = sb.substring(0, sb.length() - delimiter.length());
        } else {
            joined = sb.toString();
        }
        return joined;
    }

    /**
     * Removes elements in place through iterator.remove, so the collection must support removal. A
     * null element throws on equals.
     */
    public static void removeEmptyStringList(Collection col) {
        Iterator i = col.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            if (obj.equals("")) {
                i.remove();
            }
        }
    }

    public static Interaction tab2ToInteraction(String inputLine) {
          // split drops trailing empty cells, so a line whose last columns are empty gives too few
          // fields and is rejected below.
          String[] fields = inputLine.split("\t");
        // Accepts only 24 columns, or 28 with the extra columns. Any other count returns null, and
        // the caller must handle that.
        if ((fields.length != 24) && (fields.length != 28)) {//second one has extension columns
            return null;
        }
        //check for "-" entries and set to null otherwise down stream code can be affected
        for (int i = 0; i < fields.length; i++) {
            // From here on, a null field means the source cell held "-". The null checks below
            // rely on this.
            if (fields[i].equals("-")) {
                fields[i] = null;
            }
        }

        Interaction i = new Interaction();
        i.setBiogridId(fields[0]);
        i.setEgIdA(fields[1]);
        i.setEgIdB(fields[2]);
        i.setBgIdA(fields[3]);
        i.setBgIdB(fields[4]);
        i.setInteractorA(fields[5]);
        i.setInteractorB(fields[6]);
        i.setOfficialSymbolA(fields[7]);
        i.setOfficialSymbolB(fields[8]);
        if (fields[9] != null) {
            i.setAliasesA(Arrays.asList(fields[9].split("\\|")));
            removeEmptyStringList(i.getAliasesA());
        }
        if (fields[10] != null) {
            i.setAliasesB(Arrays.asList(fields[10].split("\\|")));
            removeEmptyStringList(i.getAliasesB());
        }
        i.setExperimentalSystem(fields[11]);
        i.setInteractionType(fields[12]);
        i.setSource(fields[13]);
        i.setPmid(fields[14]);
        i.setOrganismA(fields[15]);
        i.setOrganismB(fields[16]);
        if (fields[17] != null) {//Throughput
            i.setThroughPut(fields[17]);
        }
        if (fields[18] != null) {//Score
            // The score must parse as a double, or NumberFormatException ends the parse.
            i.setScore(Double.parseDouble(fields[18]));
        }
        if (fields[19] != null) {//Modification
            i.setModification(fields[19]);
        }
        if (fields[20] != null) {//Phenotype
            i.setPhenotypes(Arrays.asList(fields[20].split("\\|")));
            removeEmptyStringList(i.getPhenotypes());
        }
        if (fields[21] != null) {//Qualification
            i.setQualifications(Arrays.asList(fields[21].split("\\|")));
            removeEmptyStringList(i.getQualifications());
        }
        if (fields[22] != null) {//Tag
            i.setTags(Arrays.asList(fields[22].split("\\|")));
            removeEmptyStringList(i.getTags());
        }
        i.setSourceDatabase(fields[23]);//BioGRID, MINT, etc.
        if (fields.length == 28) {//second one has extension columns
            i.setSourceDatabaseId(fields[24]);
            // A present paper interaction count must be an integer string.
            if (fields[25] != null) {
                i.setPaperThroughput(Integer.parseInt(fields[25]));
            }
            if (fields[26] != null) {
                // Each additional-id cell holds pipe-separated "type:value" items.
                i.setAdditionalIdsMapA(sepStringToManyToManyMap(fields[26]));
            }
            if (fields[27] != null) {
                i.setAdditionalIdsMapB(sepStringToManyToManyMap(fields[27]));
            }
        }

        //Set these based on source of id
        if (i.getBiogridId() != null) {
            i.setUniqueIdA(i.getEgIdA());
            i.setUniqueIdB(i.getEgIdB());
        } else {//other non-biogrid sources
            i.setUniqueIdA(i.getInteractorA());
            i.setUniqueIdB(i.getInteractorB());
        }
        return i;
    }

    public static Interaction tab1ToInteraction(String inputLine) {
        // This format needs exactly 11 columns, with the same trailing-empty-cell effect of split
        // as in tab2ToInteraction.
        String[] fields = inputLine.split("\t");
        if (fields.length != 11) {
            return null;
        }
        //check for "-" entries and set to null otherwise down stream code can be affected
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].equals("-")) {
                fields[i] = null;
            }
        }

        Interaction i = new Interaction();
        // The interactor and the unique id get the same prefix-stripped value. A "-" cell gives
        // null for both.
        i.setInteractorA(removeEG(fields[0]));
        i.setInteractorB(removeEG(fields[1]));
        i.setUniqueIdA(removeEG(fields[0]));
        i.setUniqueIdB(removeEG(fields[1]));

        // An "N/A" symbol falls back to the interactor id; a "-" symbol stays null.
        if ("N/A".equals(fields[2])) {
            i.setOfficialSymbolA(i.getInteractorA());
        } else {
            i.setOfficialSymbolA(fields[2]);
        }
        if ("N/A".equals(fields[3])) {
            i.setOfficialSymbolB(i.getInteractorB());
        } else {
            i.setOfficialSymbolB(fields[3]);
        }
        // Unlike tab2ToInteraction, empty pieces produced by "||" are not removed here.
        if (fields[4] != null && !fields[4].equals("N/A")) {
            i.setAliasesA(Arrays.asList(fields[4].split("\\|")));
        }
        if (fields[5] != null && !fields[5].equals("N/A")) {
            i.setAliasesB(Arrays.asList(fields[5].split("\\|")));
        }
        i.setExperimentalSystem(fields[6]);
        i.setSource(fields[7]);
        i.setPmid(fields[8]);

        i.setOrganismA(fields[9]);
        i.setOrganismB(fields[10]);
        return i;
    }

    private static String removeEG(String inputId) {
        // transform 'EG1234' into simply '1234'; a "-" id, already null, stays null
        if (inputId == null) {
            return null;
        }
        // matches() requires the whole id: "EG1234" gives "1234" and "ETG77" gives "77". "eg1234"
        // and "EG12a" are returned unchanged.
        Pattern myPattern = Pattern.compile("(ETG|EG)(\\d+)");
        Matcher myMatcher = myPattern.matcher(inputId);//caps matter
        if (myMatcher.matches()) {
            return myMatcher.group(2);
        }
        return inputId;
    }

  /* Note: pmids may be null
     * */

    public static boolean interactionExclude(FilterAttributes fa, Interaction interaction, Map<String,Integer> pmids) {
        // Checks run left to right and stop at the first rejection, so later checks, and the
        // getters they call, never run for an interaction already rejected. A null pmids map makes
        // the first check false.
        return htpExclude(fa, interaction, pmids)
                || evidenceExclude(fa, interaction)
                || interSpeciesExclude(fa, interaction)
                || selfExclude(fa, interaction)
                || paperExclude(fa, interaction)
                || nameExclude(fa, interaction)
                || speciesExclude(fa, interaction);
    }

    /**
     * Rejects nothing unless at least one matching mode is selected and the included-gene list is
     * non-empty. Comparison is case-insensitive because both sides are upper-cased.
     */
    public static boolean nameExclude(FilterAttributes fa, Interaction interaction) {
        boolean rejectLine = false;
        boolean between = !fa.isIncludeInteractors();
        boolean exclude = fa.isExcludeProteins();
        boolean orfs = fa.isOrfNamesSelected();
        boolean offSymb = fa.isOfficialSymbolsSelected();
        boolean aliases = fa.isAliasesSelected();
        if ((orfs || offSymb || aliases) && !fa.getIncludedGenes().isEmpty()) {
            //uppercase everything
            Set<String> gl = new HashSet<>(fa.getIncludedGenes());
            Set<String> glUc = new HashSet<>();
            for (String s : gl) {
                glUc.add(s.toUpperCase());
            }

            boolean aAccepted = false;
            boolean bAccepted = false;
            // The unique ids are dereferenced without a null check. Null names become "", which
            // matches only if the gene list contains an empty string.
            String intA = interaction.getUniqueIdA().toUpperCase();
            String intB = interaction.getUniqueIdB().toUpperCase();
            String offA = interaction.getOfficialSymbolA() == null ? "" : interaction.getOfficialSymbolA().toUpperCase();
            String offB = interaction.getOfficialSymbolB() == null ? "" : interaction.getOfficialSymbolB().toUpperCase();
            String sysA = interaction.getInteractorA() == null ? "" : interaction.getInteractorA().toUpperCase();
            String sysB = interaction.getInteractorB() == null ? "" : interaction.getInteractorB().toUpperCase();

            if (orfs && (glUc.contains(intA) || glUc.contains(sysA))) {
              //checks list of included genes against unique ids and systematic names
                aAccepted = true;
            }
            if (orfs && (glUc.contains(intB) || glUc.contains(sysB))) {
                bAccepted = true;
            }
            if (offSymb && glUc.contains(offA)) {
                aAccepted = true;
            }
            if (offSymb && glUc.contains(offB)) {
                bAccepted = true;
            }
            if (aliases) {
                // A missing ("-" or "N/A") alias list matches nothing.
                Set<String> a = interaction.getAliasesA() == null ? new HashSet<>() : new HashSet<>(interaction.getAliasesA());
                Set<String> b = interaction.getAliasesB() == null ? new HashSet<>() : new HashSet<>(interaction.getAliasesB());

                Set<String> aUc = new HashSet<>();
                Set<String> bUc = new HashSet<>();
                for (String s : a) {
                    aUc.add(s.toUpperCase());
                }
                for (String s : b) {
                    bUc.add(s.toUpperCase());
                }
                // retainAll leaves the intersection, so any shared alias accepts that side.
                aUc.retainAll(glUc);
                if (aUc.size() > 0) {
                    aAccepted = true;
                }
                bUc.retainAll(glUc);
                if (bUc.size() > 0) {
                    bAccepted = true;
                }
            }

            // Example with A matched and B not: in "between" mode the line is rejected, otherwise
            // it is kept. In exclude mode it is rejected either way, because any match rejects.
            if (!exclude) {//not-exclude
                if (between) {//both have to be in list
                    if (!aAccepted || !bAccepted) {
                        rejectLine = true;
                    }
                } else { //at least one has to be in list
                    if (!aAccepted && !bAccepted) {
                        rejectLine = true;
                    }
                }
            } else {//exclude
                if (aAccepted || bAccepted) {//exclude section, then don't include genes on list
                    rejectLine = true;
                }
            }
        }
        return rejectLine;
    }

    public static boolean htpExclude(FilterAttributes fa, Interaction interaction, Map<String,Integer> pmids) {
        // All three must hold: pmids is given, the paper's count is above the threshold (for
        // example 250 with a threshold of 100), and paper exclusion is on. The map lookup runs
        // before the flag is tested.
        return pmids!=null&&pmids.get(interaction.getPmid()) > fa.getHtpThreshold() && fa.isExcludePapers();
    }

    public static boolean evidenceExclude(FilterAttributes fa, Interaction interaction) {
        // The filter's evidence set lists systems to drop: a match means exclusion.
        return fa.hasEvidence(interaction.getExperimentalSystem());
    }

    public static boolean interSpeciesExclude(FilterAttributes fa, Interaction interaction) {
        // Organisms are compared as strings, and organism A must be non-null.
        return fa.isInterSpeciesExcluded() && !interaction.getOrganismA().equals(interaction.getOrganismB());
    }

    public static boolean selfExclude(FilterAttributes fa, Interaction interaction) {
        // A self-interaction is one whose two unique ids are equal strings.
        return fa.isSelfInteractionsExcluded() && interaction.getUniqueIdA().equals(interaction.getUniqueIdB());
    }

    public static boolean paperExclude(FilterAttributes fa, Interaction interaction) {
        // With the exclude flag set, listed pmids are rejected. With it clear and a non-empty
        // list, only listed pmids are kept. With it clear and an empty list, nothing is rejected.
        return (fa.isExcludePapers() && fa.hasPaper(interaction.getPmid()))
                || (!fa.getPaperList().isEmpty() && !fa.isExcludePapers() && !fa.hasPaper(interaction.getPmid()));
    }

    public static boolean speciesExclude(FilterAttributes fa, Interaction interaction) {
        // A null taxId or "All" turns this off. Otherwise the interaction is rejected only when
        // neither organism equals taxId, so one matching side is enough to keep it.
        return fa.getTaxId() != null && !fa.getTaxId().equals("All") //Does not belong to taxid given
                && !interaction.getOrganismA().equals(fa.getTaxId())
                && !interaction.getOrganismB().equals(fa.getTaxId());
    }

    /**
     * Builds a new Interaction from fixed literal values on each call, with empty lists for its
     * list fields.
     */
    public static Interaction getTestInteraction() {
        //this assumes its from biogrid
        return new Interaction("1", "2345", "3456", "2345", "3456", "2", "3", "SPEIDJ.c", "DJFHG.w", "NOD1", "HID8",
                new ArrayList<String>(), new ArrayList<String>(), "Two-hybrid", "physical", "Williams(1999)", "12345678", "4963", "4963", "Low Throughput",
                2.3456789, "Phosphorylation", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
    }

    /**
     * "tab1" gives 11 columns, matching tab1ToInteraction. "extendedTab2" gives 28 and any other
     * value gives 24, matching the two lengths tab2ToInteraction accepts. A null format throws.
     */
    public static String getHeader(String format) {
        if (format.equals("tab1")) {
            return "INTERACTOR_A\tINTERACTOR_B\tOFFICIAL_SYMBOL_A\tOFFICIAL_SYMBOL_B\tALIASES_FOR_A\tALIASES_FOR_B\tEXPERIMENTAL_SYSTEM\tSOURCE\tPUBMED_ID\tORGANISM_A_ID\tORGANISM_B_ID";
        }
        if (format.equals("extendedTab2")) {
            return "#BioGRID Interaction ID\tEntrez Gene Interactor A\tEntrez Gene Interactor B\tBioGRID ID Interactor A\tBioGRID ID Interactor B\tSystematic Name Interactor A\tSystematic Name Interactor B\tOfficial Symbol Interactor A\tOfficial Symbol Interactor B\tSynonymns Interactor A\tSynonyms Interactor B" +
                    "\tExperimental System\tExperimental System Type\tAuthor\tPubmed ID\tOrganism Interactor A\tOrganism Interactor B\tThroughput\tScore\tModification\tPhenotypes\tQualifications\tTags\tSource Databases" +
                    "\tSource Database Identifiers\tNumber of Interactions In Publication\tAdditional Identifiers Interactor A\tAdditional Identifiers Interactor B";
        }
        return "#BioGRID Interaction ID\tEntrez Gene Interactor A\tEntrez Gene Interactor B\tBioGRID ID Interactor A\tBioGRID ID Interactor B\tSystematic Name Interactor A\tSystematic Name Interactor B\tOfficial Symbol Interactor A\tOfficial Symbol Interactor B\tSynonymns Interactor A\tSynonyms Interactor B" +
                "\tExperimental System\tExperimental System Type\tAuthor\tPubmed ID\tOrganism Interactor A\tOrganism Interactor B\tThroughput\tScore\tModification\tPhenotypes\tQualifications\tTags\tSource Databases";
    }

    /**
     * Each pair becomes left + lrSep + right, and the items are then joined. With "|" and ":",
     * pairs (a,1) and (b,2) give "a:1|b:2", which sepStringToManyToManyMap reads back.
     */
    public static String manyToManyStringMapToSepString(ManyToManyStringMap map, String itemSep, String lrSep) {
        ArrayList al = new ArrayList();
        for (String[] pair : map.getUniqueList()) {
            al.add(pair[0] + lrSep + pair[1]);
        }
        return join(al, itemSep);
    }

    public static ManyToManyStringMap sepStringToManyToManyMap(String idString) {
        ManyToManyStringMap map = new ManyToManyStringMap();
        for (String typeVal : idString.split("\\|")) {
            // Splits at the first colon only. An item with no colon has no index 1 and throws.
            map.add(typeVal.split(":", 2)[0], typeVal.split(":", 2)[1]);
        }
        return map;
    }

    //returns myString, or myString_N with N one above the highest version found in list
    public static String getNextStringVersion(List<String> list, String myString) {
        // -1 means no match was found. Trace for "run" over [run, run_2, other]: the values are 0,
        // 2 and -1, so max is 2 and the result is "run_3". [run] gives "run_1", and [other] gives
        // "run" unchanged.
        int max = -1;
        for (String item : list) {

            int version = getVersion(myString, item);
            if ((version == 0) && (max == -1)) {
                max = 0;
                continue;
            }
            max = (version > max) ? version : max;
        }
        return (max == -1) ? myString : myString + "_" + (max + 1);
    }

    //0 for an exact match, N for myString_N, otherwise -1
    static int getVersion(String myString, String queryString) {
        if (myString.equals(queryString)) {
            return 0;
        }
        // Pattern.quote treats myString literally. The suffix must start with 1-9, so "_0" and
        // "_01" are not versions. matches() needs the whole queryString to be myString_N.
        Pattern myPattern = Pattern.compile(Pattern.quote(myString) + "_([1-9]{1}\\d*)");
        Matcher myMatcher = myPattern.matcher(queryString);
        if (myMatcher.matches()) {
            System.out.println("group1=" + myMatcher.group(1));
            return Integer.parseInt(myMatcher.group(1));
        }
        return -1;
    }

    public static List getLimitedList(List interactionIds, int start, int max) {
        // A start outside 0 to size-1 returns an immutable empty list, which covers every start
        // for an empty input. Otherwise the result is a subList view backed by the input.
        if (!((start > interactionIds.size() - 1) || (start < 0))) {
            int remaining = interactionIds.size() - start;
            // Takes max elements or whatever is left, whichever is fewer. With size 10, start 8
            // and max 5, remaining is 2, giving subList(8, 10).
            return (max < remaining) ? interactionIds.subList(start, start + max) : interactionIds.subList(start, start + remaining);
        } else {
            return Collections.emptyList();
        }
    }

    public static boolean stringListsEqual(Collection<String> c1, Collection<String> c2) {
        // Compares membership only, not counts or order: [a, a, b] counts as equal to [b, a].
        return (c1.containsAll(c2) && c2.containsAll(c1));
    }

    public static void removeDuplicate(List arlList) {//order not guaranteed!
        // Copying through a HashSet drops duplicates but loses the original order.
        HashSet h = new HashSet(arlList);
        arlList.clear();
        arlList.addAll(h);
    }

    public static void removeDuplicateWithOrder(List arlList) {
        // set.add is false for an element already seen, so only first occurrences are kept in
        // order: [b, a, b, c, a] becomes [b, a, c].
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = arlList.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element)) {
                newList.add(element);
            }
        }
        arlList.clear();
        arlList.addAll(newList);
    }

    public static String[] splitByLineSep(String str){
        // Splits on "\n" or "\r\n"; a lone "\r" is not a separator, and trailing empty lines are
        // dropped by split.
        return str.split("\\r?\\n");//compatible with unix and windows
    }
}
