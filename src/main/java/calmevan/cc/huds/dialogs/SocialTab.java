package calmevan.cc.huds.dialogs;

import calmevan.game.huds.objects.primitive.AbstractTabKey;
import calmevan.cc.locale.LocaleManager;

/**
 * Tab key for the social page. The fixed English key is used for lookup, and its translation for
 * display.
 */
final class SocialTab extends AbstractTabKey {

    private PromoWindow owner;

    SocialTab(PromoWindow promoWindow) {
        owner = promoWindow;
    }

    @Override
    public final String getName()
    {
        return "Social";
    }

    @Override
    public final String getLocalizedName()
    {
        return LocaleManager.translate("Social");
    }
}
