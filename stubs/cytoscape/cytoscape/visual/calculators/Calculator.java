/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

import java.util.List;

/**
 * Computes one visual property from attributes through its mappings.
 */
public interface Calculator {

	public List<ObjectMapping> getMappings();

	public VisualPropertyType getVisualPropertyType();
}
