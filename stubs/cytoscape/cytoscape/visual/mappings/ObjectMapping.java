/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

import cytoscape.CyNetwork;

/**
 * Maps the values of one attribute (the controlling attribute) to a visual property's values.
 */
public interface ObjectMapping {

	public String getControllingAttributeName();

	public void setControllingAttributeName(String attrName, CyNetwork network, boolean preserveMapping);
}
