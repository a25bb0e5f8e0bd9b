/*
 * Holds a static table from id to BuildingInfo, loaded from a localized data file, and pushes its
 * names and part tiers onto objects already in the level. load must run before applyToObjects or
 * applyUnsetDescriptions, or those find nothing. applyToObjects overwrites names on each matching
 * Npc and BossObject, while applyUnsetDescriptions only fills names that have no text yet.
 */
package calmevan.cc.alert;

import android.text.Html;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.serial.DataLoader;

public final class BuildingCatalog
{
    /**
     * reset and load replace this map rather than clear it. Only load installs a synchronized
     * wrapper, and iteration locks on the map itself, as Collections.synchronizedMap requires.
     */
    private static Map<Integer, BuildingInfo> cache;
    
    static {
        BuildingCatalog.cache = new TreeMap<Integer, BuildingInfo>();
    }
    
    /**
     * Returns the entry's name with HTML markup removed by Html.fromHtml, or an empty string when
     * the id is unknown or has no name.
     */
    public static String getDescription(final int id) {
        return (BuildingCatalog.cache.get(id) == null || BuildingCatalog.cache.get(id).name == null) ? "" : Html.fromHtml(BuildingCatalog.cache.get(id).name).toString();
    }
    
    public static void reset() {
        BuildingCatalog.cache = new TreeMap<Integer, BuildingInfo>();
    }
    
    public static void load() {
        Map<String, Object> map;
        try {
            // The file name embeds the current language code, for example market/buildings_de.amf
            // for German.
            map = (Map<String, Object>)DataLoader.load("market/buildings_" + LocaleManager.getLanguageCode() + ".amf");
        }
        catch (Exception e) {
            // Fall back to the English catalog when the localized one cannot be loaded.
            map = (Map<String, Object>)DataLoader.load("market/buildings_en.amf");
        }
        // The map is assigned before filling, so concurrent readers see a partly filled table
        // while the loop runs. Entries whose BuildingInfo constructor throws are skipped silently.
        BuildingCatalog.cache = Collections.synchronizedMap(new TreeMap<Integer, BuildingInfo>());
        for (final Map.Entry<Object, Object> entry : ((Map<Object, Object>)map.get("elems")).entrySet()) {
            try {
                final BuildingInfo obj = new BuildingInfo((Map<String, Object>)entry.getValue());
                BuildingCatalog.cache.put(obj.id, obj);
            }
            catch (Exception ex) {}
        }
    }
    
    public static void applyToObjects() {
        synchronized (BuildingCatalog.cache) {
            for (final Map.Entry<Integer, BuildingInfo> entry : BuildingCatalog.cache.entrySet()) {
                entry.getValue().applyParts();
            }
        }
        synchronized (Game.instance.getLevel().getObjectsById()) {
            for (final Map.Entry<Integer, Npc> entry2 : Game.instance.getLevel().getObjectsById().entrySet()) {
                // Npcs match by object id, and each part's tier is added to that Npc's id
                // collection.
                if (BuildingCatalog.cache.get(entry2.getValue().getObjectId()) != null) {
                    entry2.getValue().showName(BuildingCatalog.cache.get(entry2.getValue().getObjectId()).name);
                    if (BuildingCatalog.cache.get(entry2.getValue().getObjectId()).getParts().size() > 0) {
                        for (final Map.Entry<String, RecipeData> entry3 : BuildingCatalog.cache.get(entry2.getValue().getObjectId()).getParts().entrySet()) {
                            entry2.getValue().getIds().add(entry3.getValue().getTier());
                        }
                    }
                }
            }
        }
        synchronized (Game.instance.getLevel().getObjectManager().getObjects()) {
            for (int n = 0; n < Game.instance.getLevel().getObjectManager().getObjects().size(); n++) {
                final GameObject gameObject = (GameObject)Game.instance.getLevel().getObjectManager().getObjects().get(n);
                // Bosses match by their objectInfo level rather than by an object id.
                if (gameObject instanceof BossObject && BuildingCatalog.cache.get(((BossObject)gameObject).getObjectInfo().level) != null) {
                    ((BossObject)gameObject).setBossName(BuildingCatalog.cache.get(((BossObject)gameObject).getObjectInfo().level).name);
                }
            }
        }
    }
    
    public static void applyUnsetDescriptions() {
        synchronized (Game.instance.getLevel().getObjectsById()) {
            for (final Map.Entry<Integer, Npc> next : Game.instance.getLevel().getObjectsById().entrySet()) {
                // Fills only names that are missing or whose text is null; names already shown
                // stay as they are.
                if (BuildingCatalog.cache.get(next.getValue().getObjectId()) != null && (next.getValue().getNameText() == null || next.getValue().getNameText().getText() == null)) {
                    next.getValue().showName(BuildingCatalog.cache.get(next.getValue().getObjectId()).name);
                }
            }
        }
        synchronized (Game.instance.getLevel().getObjectManager().getObjects()) {
            for (int k = 0; k < Game.instance.getLevel().getObjectManager().getObjects().size(); k++) {
                final GameObject gameObject = (GameObject)Game.instance.getLevel().getObjectManager().getObjects().get(k);
                if (gameObject instanceof BossObject && BuildingCatalog.cache.get(((BossObject)gameObject).getObjectInfo().level) != null
                        && (((BossObject)gameObject).getNameText() == null || ((BossObject)gameObject).getNameText().getText() == null)) {
                    ((BossObject)gameObject).setBossName(BuildingCatalog.cache.get(((BossObject)gameObject).getObjectInfo().level).name);
                }
            }
        }
    }
    
    public static Map<Integer, BuildingInfo> getCache() {
        return BuildingCatalog.cache;
    }
}
