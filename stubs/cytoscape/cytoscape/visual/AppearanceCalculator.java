/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

import cytoscape.visual.calculators.Calculator;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one calculator per visual property.
 */
public class AppearanceCalculator {

	private final Map<VisualPropertyType, Calculator> calculators = new EnumMap<VisualPropertyType, Calculator>(VisualPropertyType.class);

	/** Replaces the calculator of the same visual property. */
	public void setCalculator(Calculator c) {
		calculators.put(c.getVisualPropertyType(), c);
	}

	public Calculator getCalculator(VisualPropertyType type) {
		return calculators.get(type);
	}
}
