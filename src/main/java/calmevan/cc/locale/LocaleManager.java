/*
 * Translates text keys through a key/value database table that is filled from a per-language
 * translations file, with an LruCache2 cache in front. loadTranslations must run first to create
 * the database, which translate and Translator.loadViralTexts then read from or add to.
 * releaseDatabase drops the table and clears the static references but leaves the cache, so
 * translations fetched earlier still come back from it.
 */
package calmevan.cc.locale;

import android.database.Cursor;
import android.text.Html;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import calmevan.cc.game.Game;
import calmevan.cc.storage.KeyValueDatabase;
import calmevan.cc.utils.LruCache2;
import calmevan.cc.utils.serial.DataLoader;

public final class LocaleManager {
    private static String language;
    private static KeyValueDatabase database;
    private static LruCache2<String, String> cache = new LruCache2<>();

    /**
     * A null key returns "". A cached or database value is returned with its HTML markup stripped.
     * On a miss, keys containing "gossip" give "" and are not cached, while other keys are cached
     * as themselves, so later calls return the HTML-stripped key. A query failure, such as one
     * before loadTranslations has run, returns the key, or "" for gossip keys.
     */
    public static String translate(String key) {
        if (key != null) {
            String result = cache.get(key);
            if (result == null) {
                try {
                    Cursor cursor;
                    cursor = database.getWritableDatabase().rawQuery("SELECT * FROM " + database.tableName + " WHERE d_key = ?;", new String[]{key});
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("d_value"));
                        cursor.close();
                    } else {
                        if (cursor != null)
                            cursor.close();
                        result = null;
                    }
                    if (result != null) cache.put(key, result);
                } catch (Exception exception) {
                    return key.contains("gossip") ? "" : key;
                }
            }
            if (result != null) {
                key = Html.fromHtml(result.toString()).toString();
            } else if (key.contains("gossip")) key = "";
            else {
                // untranslated keys are cached as themselves
                cache.put(key, key);
            }
        } else {
            key = "";
        }
        return key;
    }

    public static void initLanguage() {
        try {
            // Takes the first two letters of the three-letter code, so "eng" becomes "en"; any
            // failure falls back to "en". getLanguageCode computes its value separately instead of
            // reading this field.
            language = String.copyValueOf(Locale.getDefault().getISO3Language().toCharArray(), 0, 2);
        } catch (Exception e) {
            language = "en";
        }
    }

    public static void releaseDatabase() {
        try {
            if (database != null) {
                try {
                    database.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + database.tableName);
                } catch (Exception exception) {
                }
                database.getWritableDatabase().close();
                database.getWritableDatabase().releaseReference();
                database.close();
            }
        } catch (Exception e) {
        }
        language = null;
        database = null;
    }

    public static void loadTranslations() {
        Map translations_amf;
        boolean is_loaded = false;
        try {
            // If this load throws, English is used instead. A null or empty map is handled below
            // by switching the language to English and loading the English file.
            translations_amf = (Map) DataLoader.load("translates/transl_" + LocaleManager.getLanguageCode() + ".amf");
            if (translations_amf != null && !translations_amf.isEmpty())
                is_loaded = true;
        } catch (Exception e) {
            translations_amf = (Map) DataLoader.load("translates/transl_en.amf");
            is_loaded = true;
        }
        if (!is_loaded)
            try {
                LocaleManager.language = "en";
                translations_amf = (Map) DataLoader.load("translates/transl_en.amf");
            } catch (Exception e) {
            }
        if (translations_amf != null) {
            database = new KeyValueDatabase(Game.instance, "locale");
            // All puts run in one transaction that is committed after the loop; entries that lack
            // const or text are skipped.
            database.getWritableDatabase().beginTransaction();
            for (Map.Entry locale_entry : (Set<Map.Entry>) translations_amf.entrySet()) {
                if (((Map) locale_entry.getValue()).get("const") != null && ((Map) locale_entry.getValue()).get("text") != null) {
                    database.put(((Map) locale_entry.getValue()).get("const").toString(), ((Map) locale_entry.getValue()).get("text").toString());
                }
            }
            database.getWritableDatabase().setTransactionSuccessful();
            database.getWritableDatabase().endTransaction();
            return;
        }
    }

    public static KeyValueDatabase getDatabase() {
        return database;
    }

    public static String getLanguageCode() {
        String language = "en";
        try {
            language = String.copyValueOf(Locale.getDefault().getISO3Language().toCharArray(), 0, 2);
        } catch (Exception e) {
        }
        return language;
    }
}
