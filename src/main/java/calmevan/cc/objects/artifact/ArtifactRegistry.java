/*
 * Holds the artifact and tattoo-type definitions in static collections that loadArtifacts fills
 * from two DataLoader resources, each a map of raw entries. Tattoo types are keyed by their own
 * id. Artifacts are keyed by the integer parsed from their map key, and the ids of artifacts whose
 * "type" is 5 or 10 are also collected in two lists. Failures are logged rather than thrown, per
 * entry where possible.
 */
package calmevan.cc.objects.artifact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class ArtifactRegistry {
    private static ArrayList<Integer> type5Ids = new ArrayList<Integer>();

    private static ArrayList<Integer> type10Ids = new ArrayList<Integer>();

    private static Map<Integer, TattooType> tattooTypesById = new TreeMap<Integer, TattooType>();

    private static Map<Integer, Artifact> artifactsById = new TreeMap<Integer, Artifact>();

    public static void clearAll() {
        // Replaces each collection with a new instance, so references returned earlier by the
        // getters keep the old contents.
        artifactsById = new TreeMap<Integer, Artifact>();
        type5Ids = new ArrayList<Integer>();
        type10Ids = new ArrayList<Integer>();
        tattooTypesById = new TreeMap<Integer, TattooType>();
    }

    public static void loadArtifacts() {
        Map<String, Object> tattooData;
        try {
            tattooData = (Map<String, Object>) DataLoader.load("artifacts/artifact_tatoo_type");
            if (tattooData == null) {
                try {
                    throw new NullPointerException();
                } catch (Exception e) {
                    Logger.error("Error", e.toString(), e);
                }
            }

            try {
                // Cleared before refilling; a later entry with an id already in use replaces the
                // earlier one.
                tattooTypesById.clear();

                Entry<String, Object> rawEntry;
                for (Iterator<Entry<String, Object>> iter = tattooData.entrySet().iterator(); iter.hasNext();) {
                    rawEntry = iter.next();
                    try {
                        // A malformed entry is logged and skipped without stopping the rest.
                        TattooType defn = new TattooType((Map<String, Object>) rawEntry.getValue());
                        tattooTypesById.put(defn.getId(), defn);
                    } catch (Exception e) {
                        Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
                    }
                }
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
        } catch (Exception e) {
            Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
        }

        Map<String, Object> artifactData;
        try {
            artifactData = (Map<String, Object>) DataLoader.load("artifacts/artifacts");
        } catch (Exception e) {
            Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
            // If the artifact data can't be loaded, nothing below runs, and the tattoo types
            // loaded above remain.
            return;
        }

        type5Ids.clear();

        Entry<String, Object> rawEntry1;
        for (Iterator<Entry<String, Object>> iter = artifactData.entrySet().iterator(); iter.hasNext();) {
            rawEntry1 = iter.next();
            try {
                Map<String, Object> typeCode = (Map<String, Object>) rawEntry1.getValue();
                if (typeCode.containsKey("type")) {
                    // "type" must be a numeric String; a non-String or non-numeric value throws,
                    // and the whole entry, artifact included, is skipped. An entry without "type"
                    // is still stored as an artifact.
                    int knownType = Integer.valueOf((String) typeCode.get("type")).intValue();
                    switch (knownType) {
                        case 5:
                            // The id is listed before the Artifact is built, so a failing
                            // constructor leaves the id listed but absent from artifactsById.
                            type5Ids.add(Integer.parseInt((String) rawEntry1.getKey()));
                            break;
                        case 10:
                            type10Ids.add(Integer.parseInt((String) rawEntry1.getKey()));
                    }
                }

                Artifact item = new Artifact(typeCode);
                // Keys must parse as integers; the TreeMap then iterates artifacts in ascending id
                // order.
                artifactsById.put(Integer.parseInt((String) rawEntry1.getKey()), item);
            } catch (Exception e) {
                Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
            }
        }
    }

    public static ArrayList<Integer> getType5Ids() {
        // Each getter returns the live collection, not a copy.
        return type5Ids;
    }

    public static ArrayList<Integer> getType10Ids() {
        return type10Ids;
    }

    public static Map<Integer, TattooType> getTattooTypes() {
        return tattooTypesById;
    }

    public static Map<Integer, Artifact> getArtifacts() {
        return artifactsById;
    }
}
