/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

import cytoscape.CyNetwork;

/**
 * The default value and the controlling attribute that all mappings have.
 */
public abstract class AbstractMapping implements ObjectMapping {

	protected final Object defaultObject;
	private String controllingAttributeName;

	protected AbstractMapping(Object defaultObject, String controllingAttributeName) {
		this.defaultObject = defaultObject;
		this.controllingAttributeName = controllingAttributeName;
	}

	public String getControllingAttributeName() {
		return controllingAttributeName;
	}

	public void setControllingAttributeName(String attrName, CyNetwork network, boolean preserveMapping) {
		controllingAttributeName = attrName;
	}
}
