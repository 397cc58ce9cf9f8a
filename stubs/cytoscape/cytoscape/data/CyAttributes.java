/* Stand-in for Cytoscape 2.x, the host program that loads this plug-in (not served by any registry). */
package cytoscape.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Attributes of nodes or of edges, by identifier and attribute name. Lists and maps are copied
 * in and out, so a caller changes them only by setting them again. Unset values read as null.
 */
public class CyAttributes {

	private final Map<String, Map<String, Object>> values = new HashMap<String, Map<String, Object>>();

	public synchronized Object getAttribute(String id, String name) {
		Map<String, Object> attrs = values.get(id);
		return attrs == null ? null : attrs.get(name);
	}

	private synchronized void set(String id, String name, Object value) {
		values.computeIfAbsent(id, k -> new HashMap<String, Object>()).put(name, value);
	}

	public void setAttribute(String id, String name, String value) {
		set(id, name, value);
	}

	public void setAttribute(String id, String name, Boolean value) {
		set(id, name, value);
	}

	public void setAttribute(String id, String name, Integer value) {
		set(id, name, value);
	}

	public void setAttribute(String id, String name, Double value) {
		set(id, name, value);
	}

	public String getStringAttribute(String id, String name) {
		return (String) getAttribute(id, name);
	}

	public Integer getIntegerAttribute(String id, String name) {
		return (Integer) getAttribute(id, name);
	}

	public List getListAttribute(String id, String name) {
		List list = (List) getAttribute(id, name);
		return list == null ? null : new ArrayList(list);
	}

	public void setListAttribute(String id, String name, List list) {
		set(id, name, new ArrayList(list));
	}

	public Map getMapAttribute(String id, String name) {
		Map map = (Map) getAttribute(id, name);
		return map == null ? null : new HashMap(map);
	}

	public void setMapAttribute(String id, String name, Map map) {
		set(id, name, new HashMap(map));
	}
}
