package syravex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps each key to any number of values, and each value may stand under any number of keys.
 * Pairs keep the order in which they were first added.
 */
public class ManyToManyStringMap {

    private Map<String, Set<String>> map = new LinkedHashMap<String, Set<String>>();

    public void add(String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, new LinkedHashSet<String>());
        }
        map.get(key).add(value);
    }

    /**
     * @return each distinct pair once, as String[]{key, value}
     */
    public List<String[]> getUniqueList() {
        List<String[]> list = new ArrayList<String[]>();
        for (String key : map.keySet()) {
            for (String value : map.get(key)) {
                list.add(new String[] {key, value});
            }
        }
        return list;
    }
}
