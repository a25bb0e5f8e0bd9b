/*
 * Turns a map of categories, each a map of named values, into sorted TreeMaps of integers.
 */
package calmevan.cc.alert;

import java.util.Map;
import java.util.TreeMap;

public final class CraftData {

    public Map<String, Map<String, Integer>> categories;

    public CraftData(Map<String, Object> info) {
        categories = new TreeMap<String, Map<String, Integer>>();

        for (Map.Entry<String, Object> category : info.entrySet()) {
            if (category.getValue() == null)
                continue;
            // Null or non-map categories are skipped, but a map category is always added, even if
            // all of its values are dropped below.
            if (!(category.getValue() instanceof Map))
                continue;
            Map<String, Object> val = (Map<String, Object>) category.getValue();
            Map<String, Integer> data;
            categories.put(category.getKey(), data = new TreeMap<String, Integer>());
            for (Map.Entry<String, Object> effectiveness : val.entrySet()) {
                // Null or empty values are left out rather than stored as 0.
                if (effectiveness.getValue() == null || effectiveness.getValue().toString().equals(""))
                    continue;
                else {
                    // Values are parsed as floats and truncated toward zero, so "2.7" stores 2 and
                    // "-1.5" stores -1.
                    data.put(effectiveness.getKey(), new Float(
                            Float.parseFloat(effectiveness.getValue().toString()))
                            .intValue());
                }
            }
        }
    }
}
