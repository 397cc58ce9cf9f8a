/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

import java.util.ArrayList;
import java.util.List;

public class BasicCalculator implements Calculator {

	private final String name;
	private final List<ObjectMapping> mappings = new ArrayList<ObjectMapping>();
	private final VisualPropertyType type;

	public BasicCalculator(String name, ObjectMapping mapping, VisualPropertyType type) {
		this.name = name;
		this.mappings.add(mapping);
		this.type = type;
	}

	public List<ObjectMapping> getMappings() {
		return mappings;
	}

	public VisualPropertyType getVisualPropertyType() {
		return type;
	}

	public String toString() {
		return name;
	}
}
