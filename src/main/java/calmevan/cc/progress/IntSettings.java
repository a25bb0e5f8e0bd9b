/*
 * Builds a sorted map of integers from the action and job sub-maps of a parsed data map. Each
 * value is parsed as a float and truncated to an int. Both groups share one key space, so a job
 * key overwrites an action key of the same name. Null, empty and non-numeric values are skipped.
 */
package calmevan.cc.progress;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public final class IntSettings {
   public Map<String, Integer> values;
   
   public IntSettings(Map<String, Object> data) {
      // The TreeMap keeps keys in natural string order.
      this.values = new TreeMap();
      // A group that is absent or not a map is left out entirely.
      if(data.get("action") != null && data.get("action") instanceof Map) {
         Iterator actions = ((Map)data.get("action")).entrySet().iterator();

         while(actions.hasNext()) {
            Entry entry = (Entry)actions.next();
            // entries without a value are skipped
            if(entry.getValue() == null || entry.getValue().toString().equals("")) {
               continue;
            }

            try {
               Map target = this.values;
               Object key = entry.getKey();
               // For example, "12.9" parses to 12.9 and truncates to 12, and "-3.5" gives -3.
               // "abc" throws and is skipped, as is a key that is not a String.
               Object number = new Float(Float.parseFloat(entry.getValue().toString()));
               Integer amount = Integer.valueOf(((Float)number).intValue());
               target.put((String)key, amount);
            } catch (Exception e) {
               // values that are not numbers are ignored
            }
         }
      }

      // Job values go into the same map after the actions, so they win on duplicate keys.
      if(data.get("job") != null && data.get("job") instanceof Map) {
         Iterator jobs = ((Map)data.get("job")).entrySet().iterator();

         while(jobs.hasNext()) {
            Entry entry = (Entry)jobs.next();
            if(entry.getValue() == null || entry.getValue().toString().equals("")) {
               continue;
            }

            try {
               Map target = this.values;
               Object key = entry.getKey();
               Object number = new Float(Float.parseFloat(entry.getValue().toString()));
               Integer amount = Integer.valueOf(((Float)number).intValue());
               target.put((String)key, amount);
            } catch (Exception e) {
               // values that are not numbers are ignored
            }
         }
      }
   }
}
