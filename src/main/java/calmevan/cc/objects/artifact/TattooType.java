/*
 * Parses one raw tattoo-type map into id, name, text, gang and image fields; each field is set
 * only when its key holds a non-null value and keeps its default otherwise.
 */
package calmevan.cc.objects.artifact;

import java.util.Map;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.Labeled;

public final class TattooType implements Labeled {
    private int id;
    private String name;
    private String text;
    private String gang;
    private String img;

    public TattooType(Map<String, Object> data) {
        // An id key that is absent, null or the empty string leaves id at 0; any other value is
        // parsed from its toString, so a non-numeric one throws NumberFormatException out of the
        // constructor.
        if ((data.get("id") != null) && (!data.get("id").equals(""))) {
            id = Integer.valueOf(data.get("id").toString()).intValue();
        }
        if (data.get("gang") != null) {
            gang = data.get("gang").toString();
        }
        if (data.get("name") != null) {
            try {
                name = data.get("name").toString();
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
        }
        if (data.get("text") != null) {
            try {
                text = data.get("text").toString(); 
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
        }
        if (data.get("img") != null) {
            try {
                img = data.get("img").toString(); 
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public final String getLocalizedName() {
        // Translates the raw name as a locale key; name may be null when the data had none.
        return LocaleManager.translate(this.name);
    }
}
