/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

/**
 * Uses the attribute's value itself.
 */
public class PassThroughMapping extends AbstractMapping {

	public PassThroughMapping(Object defaultObject, String attrName) {
		super(defaultObject, attrName);
	}
}
