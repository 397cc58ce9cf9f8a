package telvatix;

import syravex.FilterAttributes;
import syravex.Saveable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The CurrentSettings class holds settings for the current Cytoscape window/session
 */
public class CurrentSettings implements Saveable {

    /**
     * All settings are static, and the singleton exists only to act as a Saveable. The constructor
     * creates filterAttributesSet and propClasses, so getInstance must run before the static
     * accessors use them.
     */
    public static HashMap experimentTypeMap;
    private static HashMap<String, FilterAttributes> filterAttributesSet;
    private static HashSet<Class> propClasses;
    private static String currFilterAttributesId;
    private static File currentFile;
    private static boolean usingWS;

    /* web service url -changing this variable changes the service used*/
    public static final String defaultWebServiceURL =
        "http://webservice.example:8080/BiogridRestService/resources/interactions";
        public static String webServiceURL = defaultWebServiceURL;

    /**
     * idField holds one of these values and starts at ID_ENTREZ_GENE.
     */
    public static final int ID_ENTREZ_GENE = 0;
    public static final int ID_OFFICIAL_SYMBOL = 1;
    public static final int ID_SYSTEMATIC_NAME = 2;

    public static int idField = ID_ENTREZ_GENE;

    private CurrentSettings() {
        filterAttributesSet = new HashMap<String, FilterAttributes>();
        FilterAttributes fa = new FilterAttributes();
        fa.setId("No filtering");
        // The "No filtering" entry is not editable, so removeFilterAttributes refuses to remove
        // it.
        fa.setEditable(false);
        addFilterAttributes(fa);
        currFilterAttributesId = fa.getId();
        propClasses = new HashSet<Class>();
        propClasses.add(FilterAttributes.class);
        propClasses.add(CurrentSettings.class);

        /* initialise experiment type to PSI Experiment Mapping list */
        experimentTypeMap = new HashMap(50, 0.75f);

        try {
            String evidenceMappingsFile = "/telvatix/EvidenceMappings";
            // If the resource is missing, this returns null. The reader then throws, the last
            // catch prints it, and the map stays empty.
            InputStream is = getClass().getResourceAsStream(evidenceMappingsFile);

            InputStreamReader ipr = new InputStreamReader(is);
            try (BufferedReader br = new BufferedReader(ipr)) {

                String inputLine;

                while ((inputLine = br.readLine()) != null) {
                    // Each line is key TAB value. A line without a tab throws and ends loading,
                    // keeping the entries read so far; the reader is closed either way.
                    String[] mapping = inputLine.split("\t");
                    experimentTypeMap.put(mapping[0], mapping[1]);
                }
            }

            System.out.println("experiments loaded)");
        } catch (FileNotFoundException e) {
            System.out.println("FILENOTFOUND");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("IOEXCEPTION");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("OTHEREXCEPTION");
            e.printStackTrace();
        }
        // Both fields are reset to their defaults on construction. Restored values are applied
        // later through setFieldsFromSaveString.
        webServiceURL = defaultWebServiceURL;
        usingWS = true;
    }

    private static class SingletonHolder {

        /**
         * The holder class is initialised only on the first getInstance call, and class
         * initialisation makes creation happen once.
         */
        private static final CurrentSettings INSTANCE = new CurrentSettings();
    }

    public static CurrentSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Add a given Filter Attributes into filterAttributesSet
     * @param s saveable object to save/load
     */
    public static void addAttributes(Saveable s) {

        // Only FilterAttributes are stored, replacing any with the same id. Other Saveables are
        // ignored.
        if (s instanceof FilterAttributes) {
            FilterAttributes fa = (FilterAttributes) s;
            filterAttributesSet.put(fa.getId(), fa);
        }
    }

    /**
     * Create a writeable formatted object string to save to the currentSettings property file
     * @return String formatted string of object details
     */
    public String getSaveString() {

        String fileName = "";  // null pointer exception otherwise if currentFile empty
        if (currentFile != null) {
            fileName = currentFile.getPath();
        }

// save to global variables file
// idField is replaced by current choice, originally set to default entrez (ID_ENTREZ_GENE = 0)
        return "currFilterAttributesId=" + currFilterAttributesId + "\t" +
               "currentFile=" + fileName + "\t" +
               "webServiceURL=" + webServiceURL + "\t" +
               "usingWS="+usingWS + "\t" +
               "idField=" + idField;
    }

    /**
     * Break down and parse a given save string by its formatting, using the "\t" character deliminator
     * and setting the appropriate parameters accordingly.
     * @param saveString the given string explaining how parameters should be set.
     */
    public void setFieldsFromSaveString(String saveString) {
        List<String> attributeList = Arrays.asList((saveString.split("\t")));
        Iterator<String> iterator = attributeList.iterator();
        while (iterator.hasNext()) {
            String attribute = iterator.next();
            // The key stops at the first '='; the value is the rest, '=' included.
            Pattern myPattern = Pattern.compile("([^=]*)=(.*)");
            Matcher myMatcher = myPattern.matcher(attribute);
            if (myMatcher.find()) {
                String fieldString = myMatcher.group(1);
                String valueString = myMatcher.group(2);
                if (fieldString.equals("currFilterAttributesId")) {
                    currFilterAttributesId = valueString;
                } else if (fieldString.equals("currentFile")) {
                    // An empty value means that no file was chosen.
                    currentFile = valueString.isEmpty() ? null : new File(valueString);
                } else if (fieldString.equals("webServiceURL")) {
                    webServiceURL = valueString;
                } else if (fieldString.equals("usingWS")) {
                    usingWS = Boolean.parseBoolean(valueString);
                } else if (fieldString.equals("idField")) {
                    // A non-integer value throws NumberFormatException to the caller.
                    idField = Integer.parseInt( valueString);
                }
            }

        }
    }

    // GETTERS AND SETTERS //

    public static File getCurrentFile() {
        return currentFile;
    }

    public static void setCurrentFile(File currFile) {
        currentFile = currFile;
    }        

    /**
     * Get the current choice of filtering settings
     * @return FilterAttributes object with filtering choices
     */
    public static FilterAttributes getCurrentFilterAttributes() {
        // Returns null if the current id is null or no longer in the set.
        return filterAttributesSet.get(currFilterAttributesId);
    }

    /**
     * Set the current choice of filtering settings
     * @param filterAttributes a FilterAttributes object with the chosen filter fields
     */
    public static void setCurrentFilterAttributes(FilterAttributes filterAttributes) {
        // Only the id is recorded. The filter is not added to the set.
        currFilterAttributesId = filterAttributes.getId();
    }

    /**
     * set the current filter attribute ID
     * @param faId id of the desired filter attributes
     */
    public static void setCurrentFilterAttributes(String faId) {
        currFilterAttributesId = faId;
    }

    public static String getFilterAttributesId() {
        return currFilterAttributesId;
    }

    /**
     * Return the current settings as an ArrayList of objects
     * @return ArrayList of current settings
     */
    public ArrayList<Saveable> getAttributesSet() {
        // Builds a new list on each call, with all filters first and this instance last.
        ArrayList<Saveable> attributesSet = new ArrayList<Saveable>();
        attributesSet.addAll(filterAttributesSet.values());
        attributesSet.add(this);
        return attributesSet;
    }

    public static HashMap getExperimentTypeMap() {
        return experimentTypeMap;
    }

    public static void setExperimentTypeMap(HashMap experimentTypeMap) {
        CurrentSettings.experimentTypeMap = experimentTypeMap;
    }

    public static HashSet<Class> getPropClasses() {
        return propClasses;
    }

    public static void setPropClasses(HashSet<Class> pc) {
        propClasses = pc;
    }

    public static HashMap<String, FilterAttributes> getFilterAttributesSet() {
        return filterAttributesSet;
    }

    public static void setFilterAttributesSet(HashMap<String, FilterAttributes> fas) {
        filterAttributesSet = fas;
    }

    public static String getWebServiceURL() {
        return webServiceURL;
    }  

    public static void setWebServiceURL(String webServiceURL) {
        CurrentSettings.webServiceURL = webServiceURL;
    }

        public static boolean isUsingWS() {
        return usingWS;
    }

    public static void setUsingWS(boolean usingWS) {
        CurrentSettings.usingWS = usingWS;
    }    

    public static int getIdField() {
        return CurrentSettings.idField;
    }

    public static void setIdField(int idField) {
        CurrentSettings.idField = idField;
    }

    /**
     * add given filter attributes to the filterAttributesSet hashmap
     * @param fa FilterAttributes object to add
     * @return true if successful
     */
    public static boolean addFilterAttributes(FilterAttributes fa) {
        // Unlike addAttributes, an existing id is never replaced.
        if (filterAttributesSet.containsKey(fa.getId())) {
            return false;
        }
        filterAttributesSet.put(fa.getId(), fa);
        return true;
    }

    /**
     * Remove a given set of filter attributes from the filterAttributes set HashMap
     * @param fa FilterAttributes object to remove
     * @return true if successful.
     */
    public static boolean removeFilterAttributes(FilterAttributes fa) {
        if (filterAttributesSet.containsKey(fa.getId())) {
            // Non-editable filters, such as "No filtering", are never removed.
            if (!fa.isEditable()) {
                return false;
            }
            if (fa.getId().equals(currFilterAttributesId)) {
                // Removing the current filter makes "No filtering" current, so an import always
                // has a filter.
                currFilterAttributesId = "No filtering";
            }
            filterAttributesSet.remove(fa.getId());
            return true;
        }
        return false;
    }
}
