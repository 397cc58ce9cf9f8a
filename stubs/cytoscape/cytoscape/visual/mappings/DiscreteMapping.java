/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.visual.mappings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each listed attribute value to a visual value.
 */
public class DiscreteMapping extends AbstractMapping {

	private final Map<Object, Object> map = new LinkedHashMap<Object, Object>();

	public DiscreteMapping(Object defaultObject, byte mapType) {
		super(defaultObject, null);
	}

	public void putMapValue(Object key, Object value) {
		map.put(key, value);
	}

	public Map<Object, Object> getAll() {
		return map;
	}
}
