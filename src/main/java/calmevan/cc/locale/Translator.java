/*
 * Translation helpers over LocaleManager. translate delegates lookups to it. loadViralTexts adds
 * the viral text pairs for the device language to LocaleManager's database, so loadTranslations
 * must have created that database first.
 */
package calmevan.cc.locale;

import java.util.Iterator;
import java.util.Map;

import calmevan.cc.utils.serial.DataLoader;

public final class Translator {
    public static String translate(String key) {
        return LocaleManager.translate(key) != null ? LocaleManager.translate(key) : key;
    }

    public static void loadViralTexts() {
        Map viralfb_amf;
        try {
            // Falls back to the English file only when loading the language file throws, not when
            // the load returns null.
            viralfb_amf = (Map) DataLoader.load("viral/viralfb_" + LocaleManager.getLanguageCode() + ".amf");
        } catch (Exception e) {
            viralfb_amf = (Map) DataLoader.load("viral/viralfb_en.amf");
        }
        if (viralfb_amf != null) {
            LocaleManager.getDatabase().getWritableDatabase().beginTransaction();
            Iterator viralfb_iterator = viralfb_amf.entrySet().iterator();
            while (viralfb_iterator.hasNext()) {
                Map.Entry locale_entry = (Map.Entry) viralfb_iterator.next();
                Map elements = (Map) ((Map.Entry) locale_entry).getValue();
                Iterator elements_iterator = elements.entrySet()
                        .iterator();
                // Each value map contributes a single const/text pair. The inner loop only
                // advances its iterator, so that same pair is put once for each key in the map.
                while (elements_iterator.hasNext()) {
                    elements_iterator.next();
                    if (elements.get("const") != null && elements.get("text") != null)
                        LocaleManager.getDatabase().put(elements.get("const").toString(), elements.get("text").toString());
                }
            }
            LocaleManager.getDatabase().getWritableDatabase().setTransactionSuccessful();
            LocaleManager.getDatabase().getWritableDatabase().endTransaction();
            return;
        }
    }
}
