/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

import java.util.HashMap;
import java.util.Map;

/**
 * The visual styles by name; it starts with an empty "default" style.
 */
public class CalculatorCatalog {

	private final Map<String, VisualStyle> styles = new HashMap<String, VisualStyle>();

	public CalculatorCatalog() {
		addVisualStyle(new VisualStyle("default", new NodeAppearanceCalculator(),
				new EdgeAppearanceCalculator(), new GlobalAppearanceCalculator()));
	}

	public synchronized VisualStyle getVisualStyle(String name) {
		return styles.get(name);
	}

	public synchronized void addVisualStyle(VisualStyle vs) {
		styles.put(vs.getName(), vs);
	}
}
