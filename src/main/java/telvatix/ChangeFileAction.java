package telvatix;

import cytoscape.Cytoscape;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/** 
 * ChangeFileAction opens a DataSourceDialog to allow a user to
 * view or change the BioGRID data source used for import.
 *
 */
public class ChangeFileAction extends PanelButton {
 JProgressBar jp;
 JFrame jf;
 JLabel jl;
 int linesInCurrFile = 0;
 FileReader fileReader;
 BufferedReader bufferedReader;
 Timer progressBarUpdater;
 File currentFile;

 public ChangeFileAction() {
     super("View/change current data source");
     putValue(SHORT_DESCRIPTION, "Change BioGRID datasource for import");
 }

 public void actionPerformed(ActionEvent ae) {
     DataSourceDialog dataSourceDialog = new DataSourceDialog(Cytoscape.getDesktop());
     dataSourceDialog.showDialog();
     // The dialog window is released once showDialog returns.
     dataSourceDialog.dispose();
 }
}
