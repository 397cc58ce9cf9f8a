/*
 * Saves the interactions of a Cytoscape network to a BioGRID tab file as a cancellable task. run
 * collects them with getTab2Interactions, then writes a header and one row per interaction in the
 * format chosen by fileType, "tab.txt" for tab1 or "tab2.txt" for tab2, reporting progress. Any
 * other fileType writes an empty header and no rows. halt interrupts the thread stored by run, and
 * the loop stops before its next row, closing the streams.
 */
package telvatix;

import syravex.BiogridUtilities;
import syravex.Interaction;

import cytoscape.CyNetwork;
import cytoscape.task.Task;
import cytoscape.task.TaskMonitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

public class BiogridFileWriter implements Task {

   

   private CyNetwork cyNetwork;

   

   private File myFile;

   

   private int currentLine;

   /**
    * Number of interactions collected, used as the progress denominator.
    */
   private int linesInFile;

   private TaskMonitor taskMonitor;

   private FileWriter fileWriter;

   private BufferedWriter  bufferedWriter;

   private Thread currentThread;

   private SaveTabAction saveTabAction;

   private String fileType;

   

   
 

 

   public BiogridFileWriter(CyNetwork network,File file,SaveTabAction action,String type){
        this.cyNetwork=network;

         this.currentLine=0;
         this.myFile = file;
         this.saveTabAction = action;
         
         this.fileType=type;
        


   }

  

   
    public void run(){
    this.currentThread=Thread.currentThread();
   List<Interaction> interactionList;
   
    try{






       this.taskMonitor.setStatus("Collecting interaction data from network...");
       this.taskMonitor.setPercentCompleted(-1);

       interactionList=BiogridCytoscapeUtils.getTab2Interactions(this.cyNetwork);

       this.linesInFile=interactionList.size();
       this.taskMonitor.setPercentCompleted(100);

       this.taskMonitor.setStatus("Writing interactions to file...");
       this.taskMonitor.setPercentCompleted(-1);
       // FileWriter without the append flag replaces any existing contents of the file.
       this.fileWriter = new FileWriter(myFile);
       bufferedWriter = new BufferedWriter(fileWriter);
       String header = "";
        if (this.fileType.equals("tab.txt"))
              header=BiogridUtilities.getHeader("tab1")+"\n";
        else if  (this.fileType.equals("tab2.txt"))
                header=BiogridUtilities.getHeader("tab2")+"\n";
        bufferedWriter.write(header);
        
      // Starts at 1 so the last row reports 100 percent; with 4 rows progress goes 25, 50, 75,
      // 100.
      this.currentLine = 1;
      for(Interaction i: interactionList){
          // Thread.interrupted clears the flag, and rows already written stay in the file once
          // tidyUp closes it.
          if(Thread.interrupted()) { // if thread has been killed
                    tidyUp();
                    return;
          }
          if (this.fileType.equals("tab.txt")){
                this.bufferedWriter.write(i.getTab1String());
                 bufferedWriter.newLine();
          }
          else if (this.fileType.equals("tab2.txt")){
               this.bufferedWriter.write(i.getTab2String());
               bufferedWriter.newLine();
          }
          this.taskMonitor.setPercentCompleted((currentLine*100)/linesInFile);
          currentLine++;
      }

          this.taskMonitor.setPercentCompleted(100);
    }

        
    catch(IOException ioe){
      // streams are closed below
      JOptionPane.showMessageDialog(null,"Error writing file");
    }
    finally{
        try{
            if (this.bufferedWriter!=null)
                this.bufferedWriter.close();
            if (this.fileWriter!=null)
                this.fileWriter.close();
        }
        catch(IOException ioe){
            JOptionPane.showMessageDialog(null,"Error writing file");
        }
    }
  }

    public void setTaskMonitor(
        TaskMonitor monitor
    )
    throws IllegalThreadStateException {
        this.taskMonitor = monitor;
    }

   public void halt(
        )
    {
        this.currentThread.interrupt();
    }

  

   public String getTitle() {
        return ("Writing Biogrid File" );
    }

   /**
    * Closing errors are ignored, since the write is already being abandoned.
    */
   private void tidyUp() {
      System.out.println("Tidying Up");
     

      
      
      // The buffered writer is closed first, so that it flushes its rows into the file.
      try {
          if (this.bufferedWriter != null) {
              this.bufferedWriter.close();
          }
          if (this.fileWriter != null) {
              this.fileWriter.close();
          }
      }
      catch (IOException ioe) {


      }
  }



   

  

   

  

 


}
