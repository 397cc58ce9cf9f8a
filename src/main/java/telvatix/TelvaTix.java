package telvatix;

import syravex.FilterAttributes;
import syravex.Saveable;

import cytoscape.Cytoscape;
import cytoscape.CytoscapeInit;
import cytoscape.plugin.CytoscapePlugin;
import cytoscape.view.CyNetworkView;
import cytoscape.view.cytopanels.CytoPanelImp;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Main TelvaTix class - entry point for CytoscapePlugin (see manifest)
 * Handles panel creation and plug-in state persistence.
 */
public class TelvaTix extends CytoscapePlugin {

    /**
     * This is the same singleton that CurrentSettings.getInstance() returns. The restore methods
     * write into it directly because its constructor is private.
     */
    CurrentSettings currentSettings = CurrentSettings.getInstance();

    /**
     * Main construction method, sets up the BioGRID control panel, and
     * registers for network view creation events.
     */

    public TelvaTix() {

        // Saved settings are loaded before any of the panels or actions below are constructed.
        restoreInitState();

        CytoPanelImp ctrlPanel = (CytoPanelImp) Cytoscape.getDesktop().getCytoPanel(SwingConstants.WEST);

        BiogridPanel myPanel = new BiogridPanel();
        ctrlPanel.add("BioGRID", myPanel);

        LoadTabAction loadTabAction = new LoadTabAction();
        myPanel.addComponent(loadTabAction);

        AddToNetworkAction addToNetworkAction = new AddToNetworkAction();
        myPanel.addComponent(addToNetworkAction);

        SaveTabAction saveTabAction = new SaveTabAction();
        myPanel.addComponent(saveTabAction);

        AddPieColors addPieColors = new AddPieColors();
        myPanel.addComponent(addPieColors);
        myPanel.addComponent(new RemovePieColors(addPieColors));
        
        CollapsiblePanel datasourcePanel = new DataSourcePanel();
        myPanel.addComponent(datasourcePanel);

        CollapsiblePanel filterPanel = new FilterChooserPanel();
        myPanel.addComponent(filterPanel);

        // Each network view created after this point gets a node context menu listener from
        // propertyChange.
        Cytoscape.getDesktop().getSwingPropertyChangeSupport().addPropertyChangeListener("NETWORK_VIEW_CREATED", this);

    }

    public boolean isInToolBar() {
        return false;
    }

    public boolean isInMenuBar() {
        return true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // The superclass handler runs first. Only view-creation events are handled here.
        super.propertyChange(e);
        if (e.getPropertyName().equals("NETWORK_VIEW_CREATED")) {
            CyNetworkView view = (CyNetworkView) e.getNewValue();
            view.addNodeContextMenuListener(new MyNodeContextMenuListener());
        }
    }

    @Override
    public void onCytoscapeExit() {
        // Writes one line per Saveable in the form "fully.qualified.ClassName:saveString", which
        // restoreInitState reads back. Any exception is only printed, so a failed write leaves a
        // partial file.
        File propFile = CytoscapeInit.getConfigFile("TelvaTix.props");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(propFile));
            Iterator iterator = currentSettings.getAttributesSet().iterator();
            while (iterator.hasNext()) {
                Saveable s = (Saveable) iterator.next();
                writer.write(s.getClass().getName() + ":");
                writer.write(s.getSaveString());
                writer.newLine();
            }
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void restoreInitState() {
        File globalPropFile = CytoscapeInit.getConfigFile("TelvaTix.props");
        if (globalPropFile != null) {
            try (BufferedReader in = new BufferedReader(new FileReader(globalPropFile))) {
                String strLine;
                Saveable s;
                while ((strLine = in.readLine()) != null) {
                    // The limit of 2 keeps any colons inside the save string in parts[1]. A line
                    // without a colon, with an unknown class or that fails to parse throws; that
                    // line alone is skipped.
                    try {
                        String[] parts = strLine.split(":", 2);
                        // getInterfaces lists only directly declared interfaces, so a class that
                        // inherits Saveable from a superclass is skipped.
                        if (Arrays.asList(Class.forName(parts[0]).getInterfaces()).contains(Saveable.class)) {
                            Class c = Class.forName(parts[0]);
                            // CurrentSettings has a private constructor, so newInstance would fail.
                            // The existing singleton is updated instead.
                            if (c.equals(currentSettings.getClass())) {
                                s = currentSettings;
                            } else {
                                s = (Saveable) c.newInstance();
                            }
                            s.setFieldsFromSaveString(parts[1]);
                            // addAttributes keeps only FilterAttributes, replacing any filter with
                            // the same id. CurrentSettings has already applied its fields through
                            // setFieldsFromSaveString.
                            CurrentSettings.addAttributes(s);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * restoreSessionState restores the BioGRID plugin state on opening a Cytoscape session file.
     * This plugin uses several property files, and so the list of files should
     * include one file for each class type.  Each line of a file is passed to
     * setFieldsFromSaveString of the matching class.
     * Prints a message if no state has been saved.
     * @param pStateFileList
     */
    @Override
    public void restoreSessionState(List<File> pStateFileList) {
        // A null or empty list means no state was saved with the session.
        if (pStateFileList == null || pStateFileList.size() == 0) {
            System.out.println("No previous state to restore");
        } else {
            Iterator classIterator = CurrentSettings.getPropClasses().iterator();
            while (classIterator.hasNext()) {
                Class c = (Class) classIterator.next();
                String fileName = c.getSimpleName();
                File attrFile = null;

                // match filenames in the list to the property file class type representations in propClasses //
                for (File file : pStateFileList) {
                    System.out.println(file);
                    // Files are matched by the suffix written in saveSessionStateFiles, and the
                    // last match wins. With no match, attrFile stays null, opening it throws, and
                    // the class is skipped.
                    if (file.getName().endsWith("biogrid_properties_" + fileName)) {
                        attrFile = file;
                    }
                }

                /* read the contents of chosen file into associated property class */
                try {
                    BufferedReader in = new BufferedReader(new FileReader(attrFile));
                    String strLine;
                    Saveable s;
                    while ((strLine = in.readLine()) != null) {
                        System.out.println("FILELINE=" + strLine);
                        // CurrentSettings cannot be instantiated here, so the singleton is updated
                        // instead.
                        if (c.equals(currentSettings.getClass())) {
                            s = currentSettings;
                        } else {
                            s = (Saveable) c.newInstance();
                        }
                        s.setFieldsFromSaveString(strLine);

                        /* save all filters without overwriting existing filters */
                        if (s.getClass().equals(FilterAttributes.class)) {
                            FilterAttributes myFa = (FilterAttributes) s;
                            if (!CurrentSettings.getFilterAttributesSet().containsKey(myFa.getId())) {
                                CurrentSettings.addAttributes(s);
                            }
                        } else {
                            CurrentSettings.addAttributes(s);
                        }
                    }
                    in.close();
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                }

                // This loop only prints the resulting settings.
                Iterator attributeIterator = currentSettings.getAttributesSet().iterator();
                while (attributeIterator.hasNext()) {
                    Saveable s = (Saveable) attributeIterator.next();
                    System.out.println("New object:" + s);
                }
            }
        }
    }

    /**
     * Required method implementation for plugins. Used here to save plugin state.
     * @param pFileList we save our state info to these files
     */
    @Override
    public void saveSessionStateFiles(List<File> pFileList) {
        // Files are named biogrid_properties_<SimpleName>, the suffix restoreSessionState looks
        // for.
        String tmpDir = System.getProperty("java.io.tmpdir");
        try {
            // map one property file per Saveable class, then write each Saveable into the file of its class //
            HashMap files = new HashMap();
            Iterator iterator = currentSettings.getAttributesSet().iterator();
            while (iterator.hasNext()) {
                Saveable s = (Saveable) iterator.next();
                File session_prop_file = new File(tmpDir, "biogrid_properties_" + s.getClass().getSimpleName());
                files.put(session_prop_file, s.getClass());
            }

            for (Object o : files.keySet()) {
                File f = (File) o;
                // FileWriter truncates any file left from an earlier save.
                BufferedWriter writer = new BufferedWriter(new FileWriter(f));
                Iterator attributeIterator = currentSettings.getAttributesSet().iterator();
                while (attributeIterator.hasNext()) {
                    Saveable s = (Saveable) attributeIterator.next();
                    Object c = files.get(o);
                    System.out.println("CLASS="+c);
                    System.out.println("object="+s.getClass());
                    if (s.getClass().equals(c)) {
                        System.out.println("WRITING OBJECT");
                        writer.write(s.getSaveString());
                        writer.newLine();
                        System.out.println(s.getSaveString());
                    }
                }
                writer.close();
                // Only files added to pFileList are stored with the session.
                pFileList.add(f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
