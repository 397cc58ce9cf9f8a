/*
 * Serializable holder for five filter settings: an inter-species exclusion flag, a
 * self-interaction exclusion flag, an HTP threshold, a list of excluded evidence codes and a list
 * of included genes. The no-argument constructor sets defaults with nothing excluded, a very large
 * threshold and two empty lists, while the second constructor takes all five values. Getters and
 * setters cover every field except the gene list.
 */
package telvatix;

import java.io.Serializable;
import java.util.ArrayList;

public class TestSer implements Serializable {

	//Exclude inter-species interations
	private boolean interSpeciesExcluded;
	
	//Exclude self-interactions?
	private boolean selfInteractionsExcluded;
	
	//HTP threshold
	private int htpThreshold;
	
	//Exclude by evidence code
	private ArrayList<String> excludedEvidenceCodes;
	
	//Gene constraint
	private ArrayList<String> includedGenes;

	//Constructor
	public TestSer() {	
		interSpeciesExcluded = false;
		selfInteractionsExcluded = false;
		// The default threshold is 999999999, which still fits in an int, below Integer.MAX_VALUE.
		htpThreshold = 999999999;
		excludedEvidenceCodes = new ArrayList<String>();
		includedGenes = new ArrayList<String>();
	}
	
	//Constructor 2
	public TestSer(boolean interSpeciesExcluded, 
			boolean selfInteractionsExcluded, int htpThreshold, 
			ArrayList<String> excludedEvidenceCodes, 
			ArrayList<String> includedGenes) {

		this.interSpeciesExcluded = interSpeciesExcluded;
		this.selfInteractionsExcluded = selfInteractionsExcluded;
		this.htpThreshold = htpThreshold;
		// The caller's list references are stored as given, so later changes the caller makes to
		// those lists show through here.
		this.excludedEvidenceCodes = excludedEvidenceCodes;
		this.includedGenes = includedGenes;
	}

	//Override toString method
	public String toString() {
		
		// Values are joined with no separators; for example, the defaults give
		// "falsefalse999999999[][]".
		String s = "";
		s += this.interSpeciesExcluded;
		s += this.selfInteractionsExcluded;
		s += this.htpThreshold;
		s += this.excludedEvidenceCodes;
		s += this.includedGenes;
		
		return s;		
	}

	
	public ArrayList<String> getExcludedEvidenceCodes() {
		return excludedEvidenceCodes;
	}
	public void setExcludedEvidenceCodes(ArrayList<String> excludedEvidenceCodes) {
		this.excludedEvidenceCodes = excludedEvidenceCodes;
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
}
