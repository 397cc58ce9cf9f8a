/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual;

import java.util.EnumMap;
import java.util.Map;

/**
 * Default values of visual properties.
 */
public class NodeAppearance {

	private final Map<VisualPropertyType, Object> values = new EnumMap<VisualPropertyType, Object>(VisualPropertyType.class);

	public void set(VisualPropertyType type, Object value) {
		values.put(type, value);
	}

	public Object get(VisualPropertyType type) {
		return values.get(type);
	}
}
