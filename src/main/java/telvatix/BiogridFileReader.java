/*
 * Loads BioGRID interactions into a Cytoscape network as a cancellable task, either by paging
 * through a web service or by reading a tab-delimited file in up to three passes. The first file
 * pass counts parsed rows and rows per PubMed ID, the second adds rows that pass the filter, and
 * the optional third adds links among interactors the second pass found. Every node and edge it
 * creates is recorded, so tidyUp can remove them on interrupt or read error; run stores its thread
 * so halt can interrupt it. Afterwards per-edge count attributes are set, and either a new styled
 * view is made or new nodes are placed and selected. The task monitor must be set before run,
 * since every stage reports to it.
 */
package telvatix;

import syravex.BiogridUtilities;
import syravex.FilterAttributes;
import syravex.Interaction;
import syravex.WebServiceUtils;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayouts;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.CalculatorCatalog;
import cytoscape.visual.VisualMappingManager;
import cytoscape.visual.VisualStyle;

import giny.view.NodeView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class BiogridFileReader implements Task {

   /**
    * Number of parsed data rows per PubMed ID from the first pass; passed to interactionExclude
    * and cleared by tidyUp.
    */
   private   Map<String, Integer> pmids;

   private CyNetwork cyNetwork;

   private FilterAttributes fa;

   private File myFile;

   /**
    * Becomes true when a header line is seen, and rows before it are skipped; it is reset after
    * each pass so the next pass skips the same leading lines.
    */
   private boolean foundHeader;

   private int currentLine;

   /**
    * Count of data rows parsed in the first pass, used as the denominator for progress in the
    * later passes.
    */
   private int linesInFile;

   private TaskMonitor taskMonitor;

   private FileReader fileReader;

   private BufferedReader  bufferedReader;

   private Thread currentThread;

   /**
    * Unique IDs of both ends of each interaction kept in the second pass; the third pass admits
    * only interactions whose two ends are both in it.
    */
   private HashSet interactorList;

   /**
    * Nodes created by this import; the keys are selected after import and removed by tidyUp.
    */
   private Map<CyNode,CyNode> newNodes;

   /**
    * Edges created by this import, removed by tidyUp when a run is abandoned.
    */
   private List<CyEdge>newInteractions;

   /**
    * Existing nodes the new interactions attach to; empty unless the list constructor is used, and
    * its size picks the layout step in run.
    */
   private List<CyNode> selectedNodes;

   /**
    * Set when the header's first field is "#BioGRID Interaction ID", choosing the tab2 parser
    * instead of tab1.
    */
   private boolean fileIsTab2;

   private boolean createNew;

   /**
    * Web-service page length; a page shorter than this ends the paging loop.
    */
   private static final int PAGE_SIZE=1000;

   /**
    * Expected number of web-service interactions; while null the progress stays indeterminate.
    */
   private Integer intxCount;



   /**
    * The file is taken from CurrentSettings here, so changing the setting after construction does
    * not affect this reader.
    */
   public BiogridFileReader(FilterAttributes filt,CyNetwork network,boolean create){
        this.fa=filt;
         this.cyNetwork=network;
         myFile=CurrentSettings.getCurrentFile();
         this.currentLine=0;
         this.foundHeader=false;
         this.fileIsTab2=false;
         newNodes=new HashMap<CyNode,CyNode>();
         this.selectedNodes=new ArrayList<CyNode>();
         createNew=create;
         newInteractions = new ArrayList<CyEdge>();


   }

  // adds to the existing network, linking to the given nodes
   public BiogridFileReader(FilterAttributes filt,CyNetwork network,List<CyNode>nodes){
       // Always adds to the existing network, so tidyUp removes the recorded nodes and edges
       // instead of destroying the network.
       this(filt,network,false);
       this.selectedNodes=nodes;

  }

   /**
    * Returns null for header lines and for any line before the header; e.g. a line starting
    * "#BioGRID Interaction ID" sets both flags and returns null, and later lines go to
    * tab2ToInteraction.
    */
   private Interaction importInteraction(String inputLine){
       String[] fields=inputLine.split("\t");
       String firstField=fields[0];
       if (firstField.equals("INTERACTOR_A")||firstField.equals("#BioGRID Interaction ID")){
           foundHeader=true;
            if (firstField.equals("#BioGRID Interaction ID"))
                   fileIsTab2=true;

       }
       if(foundHeader&&(!firstField.equals("INTERACTOR_A")&&!(firstField.equals("#BioGRID Interaction ID")))){
              if (fileIsTab2==false)
                   return BiogridUtilities.tab1ToInteraction(inputLine);
              else
                  return BiogridUtilities.tab2ToInteraction(inputLine);

           }
       return null;

   }


  public void run(){
    this.currentThread=Thread.currentThread();
    String inputLine;
    Interaction interaction;
    try{


        // Web-service mode pages through results by offset instead of reading the file.
        if (CurrentSettings.isUsingWS()==true){
            this.taskMonitor.setStatus("Loading data from web service");
            this.taskMonitor.setPercentCompleted(-1);
            int start=0;
            boolean more = true;
             int countImported=0;
            while (more==true){
                // With 2500 matches, pages start at 0, 1000 and 2000; the third returns 500 rows,
                // fewer than PAGE_SIZE, so the loop ends.
                List<Interaction> interactions=WebServiceUtils.getIntsFromWS(fa, CurrentSettings.getWebServiceURL(), start, PAGE_SIZE);
                if (interactions == null) {
                    JOptionPane.showMessageDialog(null, "No response from web service");
                    tidyUp();
                    return;

                }
                System.out.println("interactions size=" + interactions.size());
                 if (interactions.size() < PAGE_SIZE){
                     more = false;
                 }else{
                     System.out.println("start:" + start);
                     start = start + PAGE_SIZE;
                 }

                 for (Interaction i : interactions){
                    if (Thread.interrupted()) {
                        tidyUp();
                        return;
                    }
                    // Web-service interactions are always added as tab2 data.
                    BiogridCytoscapeUtils.addInteractionToNetwork(i, cyNetwork,
                               selectedNodes, newNodes, newInteractions,true);
                    countImported++;
                    if (this.intxCount!=null){
                        // For example, 250 imported of an intxCount of 1000 reports 25 percent.
                        this.taskMonitor.setPercentCompleted((countImported*100)/intxCount);
                    }


                 }

            }// while not finished

        }


        else{
         // First pass only gathers counts; nothing is added to the network yet.
         this.taskMonitor.setStatus("Scanning file for metadata...");
            this.taskMonitor.setPercentCompleted(-1);
            this.pmids=new HashMap<String,Integer>();
            this.fileReader = new FileReader(myFile);
            bufferedReader = new BufferedReader(fileReader);
            while ((inputLine = bufferedReader.readLine()) != null) {
                 if (Thread.interrupted()) { // if thread has been killed
                    tidyUp();
                    return;
                }

               interaction=importInteraction(inputLine);
               if (interaction!=null){
                       linesInFile++;
                       String pm=interaction.getPmid();
                        // Three rows sharing a PubMed ID leave that ID mapped to 3.
                        if (this.pmids.containsKey(pm)){
                            int count=this.pmids.get(pm);
                            this.pmids.put(pm,count+1);
                        }
                        else
                            this.pmids.put(pm,1);
               }
            }
            // Reset so the second pass again ignores everything before the header.
            this.foundHeader=false;
            this.fileReader.close();
            bufferedReader.close();





            this.taskMonitor.setStatus("Reading file...");
            this.taskMonitor.setPercentCompleted(-1);


            fileReader=null;
            bufferedReader=null;

            interactorList= new HashSet();
            this.fileReader = new FileReader(myFile);
            bufferedReader = new BufferedReader(fileReader);
             while ((inputLine = bufferedReader.readLine()) != null) {
                 if (Thread.interrupted()) { // if thread has been killed
                    tidyUp();
                    return;
                }
                 interaction=importInteraction(inputLine);
                  if (interaction!=null){
                      // Exclusion may depend on the per-PubMed counts, which is why the whole file
                      // is scanned first.
                      if(!BiogridUtilities.interactionExclude(fa, interaction, this.pmids)){
                            BiogridCytoscapeUtils.addInteractionToNetwork(interaction, this.cyNetwork, selectedNodes,
                                   newNodes, this.newInteractions,this.fileIsTab2);
                            interactorList.add(interaction.getUniqueIdA());
                            interactorList.add(interaction.getUniqueIdB());
                        }
                      // Counted whether or not the row was excluded, so currentLine reaches
                      // linesInFile at the end; e.g. row 500 of 2000 reports 25 percent.
                      currentLine++;
                  }
                  if (linesInFile > 0)
                      this.taskMonitor.setPercentCompleted((currentLine*100)/linesInFile);
             }

            this.taskMonitor.setPercentCompleted(100);

            
            foundHeader = false;

            // The optional third pass also adds the interactions that only the gene list rejected
            // in pass two, when their two ends both appeared there and every other rule passes.
            // That brings in links among the interactors already found.
            if (fa.isIncludeInteractors() == true) {
                this.taskMonitor.setStatus("Finalising read...");
                this.taskMonitor.setPercentCompleted(-1);

                // A copy of the filter with its gene list emptied, so interactionExclude here
                // checks only the remaining rules.
                FilterAttributes otherRules = new FilterAttributes(fa);
                otherRules.removeAllGenes();

                bufferedReader.close();
                this.fileReader = new FileReader(myFile);
                bufferedReader = new BufferedReader(fileReader);
                // Progress restarts from zero for this pass over the same rows.
                currentLine = 0;

                while ((inputLine = bufferedReader.readLine()) != null) {
                     if (Thread.interrupted()) { // if thread has been killed
                         tidyUp();
                        return;
                    }
                    interaction=importInteraction(inputLine);
                    if (interaction!=null){
                        if(interactorList.contains(interaction.getUniqueIdA())){
                              if (interactorList.contains(interaction.getUniqueIdB())){
                                   if(BiogridUtilities.nameExclude(fa, interaction)
                                           && !BiogridUtilities.interactionExclude(otherRules, interaction,
                                                               this.pmids)){
                                      BiogridCytoscapeUtils.addInteractionToNetwork(interaction, this.cyNetwork, selectedNodes,
                                              newNodes, this.newInteractions,this.fileIsTab2);

                                    }
                              }
                        }
                        currentLine++;
                    }
                     if (linesInFile > 0)
                         this.taskMonitor.setPercentCompleted((currentLine*100)/linesInFile);
                    
                }
                interactorList = null;
                foundHeader = false;
            }
            


        }

         //create attributes for edges
         CyAttributes cyEdgeAttrs=Cytoscape.getEdgeAttributes();
           // Walks every edge in the network, not only those added now, so totals on older edges
           // are recomputed from their current lists.
           Iterator i = cyNetwork.edgesIterator();
           while (i.hasNext()){
                        CyEdge edge = (CyEdge) i.next();
                        // Per-edge totals are the sizes of the list attributes, set only on edges
                        // that have them. TOTAL_RAW is set only when the interaction ID list is
                        // non-empty.
                        List list = cyEdgeAttrs.getListAttribute(edge.getIdentifier(),
                                "biogrid.EXPERIMENTAL_SYSTEM");
                        if (list!=null)
                              cyEdgeAttrs.setAttribute(edge.getIdentifier(), "biogrid.NUMBER_OF_EXPERIMENTAL_SYSTEMS", new Integer(list.size()));
                        list=cyEdgeAttrs.getListAttribute(edge.getIdentifier(),
                                "biogrid.PUBMED_ID");
                        if (list!=null)
                              cyEdgeAttrs.setAttribute(edge.getIdentifier(),"biogrid.NUMBER_OF_PMIDS", new Integer(list.size()));
                        list=cyEdgeAttrs.getListAttribute(edge.getIdentifier(),
                                "biogrid.BIOGRID_INTERACTION_ID");
                        if (list!=null&&list.size()!=0)
                              cyEdgeAttrs.setAttribute(edge.getIdentifier(), "biogrid.TOTAL_RAW", new Integer(list.size()));



           }

           this.taskMonitor.setStatus("Setting network view...");
           this.taskMonitor.setPercentCompleted(-1);
          // Captured before any new view is made; it is used only for the grid layout when adding
          // to an existing network.
          CyNetworkView cyView = Cytoscape.getCurrentNetworkView();

          // A new network gets its own view and the BioGRID visual style; an existing one keeps
          // its view and only the new nodes are placed.
          if (this.createNew) {
                        Cytoscape.createNetworkView(cyNetwork,"BioGRID Network");


                        this.taskMonitor.setStatus("Setting visual style...");
                        this.taskMonitor.setPercentCompleted(-1);
                         setViz();
          }
          else{
              if(newNodes.isEmpty())
                    JOptionPane.showMessageDialog(null, "No nodes added");
              else{
                    // With one selected node the new nodes are placed around it; with several, no
                    // anchor node is given.
                    if (selectedNodes.size()==1){
                            BiogridCytoscapeUtils.repositionNodes(Cytoscape.getCurrentNetworkView(), newNodes, selectedNodes.get(0));
                    }
                    else if(selectedNodes.size()>1){

                        BiogridCytoscapeUtils.repositionNodes(Cytoscape.getCurrentNetworkView(), newNodes, null);
                    }
                     for(CyNode cn:this.newNodes.keySet()){


                          CyNetworkView cv = Cytoscape.getCurrentNetworkView();
                          // New nodes are selected so the grid layout below acts on them.
                          NodeView nv = cv.getNodeView(cn);
                          // select the new nodes
                          nv.setSelected(true);
                     }

                    // deselect the other selected nodes = only new ones selected now
                    for(CyNode cn: selectedNodes){
                        Cytoscape.getCurrentNetworkView().getNodeView(cn).setSelected(false);
                    }
                    // With no anchor nodes, the grid layout is applied to the selected nodes and
                    // edges, which are now the new ones.
                    if (selectedNodes.size()==0){
                        // no nodes selected so use grid layout
                        cyView.applyLayout(CyLayouts.getLayout("grid"),
                                    cyView.getSelectedNodeIndices(),
                                    cyView.getSelectedEdgeIndices());
                    }
               }
          }




           // Tells listeners that node and edge attributes have changed.
           Cytoscape.firePropertyChange(Cytoscape.ATTRIBUTES_CHANGED, null, null);
           // The file is remembered only in file mode.
           if (CurrentSettings.isUsingWS()==false)
                CurrentSettings.setCurrentFile(myFile);
    }
    catch(IOException ioe){
      // streams are closed below
      JOptionPane.showMessageDialog(null, "Error reading file");
      // Removes whatever this run added before the read failed.
      tidyUp();
    }
    finally{
        // Runs on every exit path, including returns after an interrupt.
        try{
            if (this.bufferedReader!=null)
                this.bufferedReader.close();
            if (this.fileReader!=null)
                this.fileReader.close();
        }
        catch(IOException ioe){
            JOptionPane.showMessageDialog(null,"Error reading file");
        }
    }
  }







    public void setTaskMonitor(
        TaskMonitor monitor
    )
    throws IllegalThreadStateException {
        this.taskMonitor = monitor;
    }

    /**
     * The interrupt is seen by Thread.interrupted at the next line or interaction in run, which
     * clears the flag, calls tidyUp and returns.
     */
    public void halt(
        )
    {
        this.currentThread.interrupt();
    }

   public String getTitle() {
        return ("Loading data " );
    }

  /**
   * @return the createNew
   */
  public boolean isCreateNew() {
      return createNew;
  }

  /**
   * @param createNew the createNew to set
   */
  public void setCreateNew(boolean createNew) {
      // Must be set before run, since it decides both view creation and whether tidyUp destroys
      // the whole network.
      this.createNew = createNew;
  }

  /**
   * @return the cyNetwork
   */
  public CyNetwork getCyNetwork() {
      return cyNetwork;
  }

  /**
   * @param cyNetwork the cyNetwork to set
   */
  public void setCyNetwork(CyNetwork cyNetwork) {
      this.cyNetwork = cyNetwork;
  }

  /**
   * Reuses the style named BiogridViz.vsName if the catalog has it, otherwise builds and registers
   * it once, then applies it to the current view and redraws.
   */
  private void setViz() {
            CyNetworkView networkView=Cytoscape.getCurrentNetworkView();
            VisualMappingManager manager=Cytoscape.getVisualMappingManager();
            CalculatorCatalog catalog=manager.getCalculatorCatalog();
            VisualStyle vs=catalog.getVisualStyle(BiogridViz.vsName);
            if (vs==null){// doesnt exist so make new one
                	System.out.println("setviz -1");
              vs=BiogridViz.createVisualStyle(Cytoscape.getNullNetwork());
                     
              catalog.addVisualStyle(vs);
          }

            networkView.setVisualStyle(vs.getName());
            manager.setVisualStyle(vs);
            networkView.redrawGraph(false,true);
                                                     
                    


    }

  /**
   * A network made by this task is destroyed whole; otherwise the recorded edges are removed
   * before the recorded nodes.
   */
  private void tidyUp() {
      System.out.println("Tidying Up");
      if (createNew==true){
          Cytoscape.destroyNetwork(this.cyNetwork);
          this.cyNetwork=null;
      }
      else{
         for (CyEdge interx:this.newInteractions){
              cyNetwork.removeEdge(interx.getRootGraphIndex(),false);
         }
          for (CyNode node:this.newNodes.keySet()){
              cyNetwork.removeNode(node.getRootGraphIndex(),false);
          }
       
      }
      

      this.pmids=null;
      Cytoscape.firePropertyChange(Cytoscape.ATTRIBUTES_CHANGED, null, null);
      // Errors while closing are ignored here, since the run is already being abandoned.
      try {
          if (this.fileReader != null) {
              this.fileReader.close();
          }
          if (this.bufferedReader != null) {
              this.bufferedReader.close();
          }
      }
      catch (IOException ioe) {


      }
  }

  /**
   * @param intxCount the intxCount to set
   */
  public void setIntxCount(Integer intxCount) {
      // Must be set before run for web-service progress to show a percentage.
      this.intxCount = intxCount;
  }




}
