/*
 * The two selectable sexes, each pairing a translated title with a picture path under
 * Paths.standardDir. Both strings are computed once, when the enum constants are created.
 */
package calmevan.cc.huds.sex;

import calmevan.cc.config.Paths;
import calmevan.cc.locale.LocaleManager;

public enum Sex {
    Male(LocaleManager.translate("Male"), new StringBuilder(String.valueOf(Paths.standardDir)).append("sex_pic_male.png").toString()),
    Female(LocaleManager.translate("Female"), new StringBuilder(String.valueOf(Paths.standardDir)).append("sex_pic_female.png").toString());
    
    private String picture;
    private String title;

    private Sex(String title, String picture) {
        this.title = title;
        this.picture = picture;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPicture() {
        return this.picture;
    }
}
