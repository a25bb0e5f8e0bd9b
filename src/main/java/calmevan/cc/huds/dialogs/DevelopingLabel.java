/*
 * Tab key whose internal name is the fixed string "developing" and whose display text is that same
 * key passed through LocaleManager.translate.
 */
package calmevan.cc.huds.dialogs;

import calmevan.game.huds.objects.primitive.AbstractTabKey;
import calmevan.cc.locale.LocaleManager;

final class DevelopingLabel extends AbstractTabKey {
    private PromoWindow hud;
    DevelopingLabel(PromoWindow window) {
        hud = window;
    }

    @Override
    public final String getName() {
        return "developing";
    }

    @Override
    public final String getLocalizedName() {
        return LocaleManager.translate("developing");
    }
}
