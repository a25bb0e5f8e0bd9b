/*
 * Converts one replic.amf record map into an area, a gender and a text. Missing or empty fields
 * keep the defaults: area 0, ANYONE and empty text.
 */
package calmevan.cc.bubble;

import java.util.Map;

public final class PhraseEntry {
    private Gender sex = Gender.ANYONE;
    private int area = 0;
    private String text = "";

    public PhraseEntry(Map<String, Object> map) {
        if (map.get("text") != null)
            this.text = map.get("text").toString();
        if (map.get("sex") != null && !map.get("sex").equals("")) {
            // Numbers are parsed as floats and then truncated, so "1.0" gives index 1, which is
            // FEMALE; a value outside 0 to 2 throws.
            int sex = Integer.valueOf((int) Float.parseFloat(map.get("sex").toString()));
            this.sex = Gender.values()[sex];
        }
        if (map.get("area") != null && !map.get("area").equals("")) {
            this.area = Integer.valueOf((int) Float.parseFloat(map.get("area").toString()));
        }
    }

    public final Gender getSex() {
        return sex;
    }

    public final int getArea() {
        return area;
    }

    public final String getText() {
        return text;
    }
}
