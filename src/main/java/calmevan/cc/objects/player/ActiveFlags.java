/*
 * Keeps per-item string flags in a static map keyed by item index; setActive sets an existing
 * entry's "active" flag to "true" and ignores indices that have no entry.
 */
package calmevan.cc.objects.player;

import java.util.Map;
import java.util.TreeMap;

public final class ActiveFlags {
	private static Map<Integer, Map<String, String>> activeStates = new TreeMap<Integer, Map<String, String>>();

    public static void setActive(int itemIndex){
        if(activeStates.get(itemIndex) != null) {
            activeStates.get(itemIndex).remove("active");
            activeStates.get(itemIndex).put("active", String.valueOf(true));
        }
    }
}
