/*
 * Lazily built singleton that loads a map of id to name and text when constructed and answers
 * lookups by numeric id. reset drops the instance, so the next getInstance call builds a new
 * registry and reloads jobs/types.amf.
 */
package calmevan.cc.alert;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.utils.serial.DataLoader;

/**
 * A simple registry class that stores the names and texts of the job types,
 * loaded from jobs/types.amf and keyed by id.
 */
public final class JobTypeRegistry {
    private static JobTypeRegistry instance;
    private Map<Integer, LabelInfo> types;

    public JobTypeRegistry() {
        loadTypes();
    }

    public static JobTypeRegistry getInstance() {
        if (instance == null) {
            instance = new JobTypeRegistry();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    private void loadTypes() {
        types = new TreeMap<Integer, LabelInfo>();
        Map<String, Object> labels = (Map<String, Object>) DataLoader
                .load("jobs/types.amf");
        LabelInfo item;
        Map<String, Object> buffer;

        // Each key must be an integer string, or Integer.valueOf throws NumberFormatException.
        // Each value must be a map; a missing name or text entry becomes null.
        for (Map.Entry<String, Object> label : labels.entrySet()) {
            buffer = (Map<String, Object>) label.getValue();
            item = new LabelInfo();
            item.name = (String) buffer.get("name");
            item.text = (String) buffer.get("text");

            types.put(Integer.valueOf(label.getKey()), item);
        }
    }

    /**
     * An unknown id throws a checked Exception rather than returning null, so callers must handle
     * it.
     */
    public LabelInfo getType(int typeId) throws Exception {
        if (types.containsKey(typeId)) {
            return this.types.get(typeId);
        }

        throw new Exception("The specified id doesn't exist: " + typeId);
    }
}
