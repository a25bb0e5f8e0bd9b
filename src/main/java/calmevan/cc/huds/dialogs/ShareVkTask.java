/*
 * Runnable that posts a Facebook feed entry built from the translated "promo_header" and
 * "promo_message" texts, with the player's unique code put in place of "@?" in the message. When
 * no unique code exists, nothing is shared.
 */
package calmevan.cc.huds.dialogs;

import com.calmevan.social.SocialUtils;
import com.calmevan.social.facebook.FacebookShare;

import calmevan.cc.game.Game;
import calmevan.cc.locale.Translator;

final class ShareVkTask implements Runnable {
    private PromoWindow hud;
    ShareVkTask(PromoWindow window) { hud = window; }
    @Override
    public final void run() {
        if(Game.instance.getLevel().getPlayer().appearance.getUniqueCode() != null) {
            // Arguments in order are the header, the message, a fixed image address, a fixed
            // caption and the shared bitly Facebook URL from SocialUtils.
            FacebookShare.postFeed(
                    Translator.translate("promo_header"),
                    Translator.translate("promo_message").replace("@?", Game.instance.getLevel().getPlayer().appearance.getUniqueCode()),
                    "http://content1.example/viralicons/viral_like.jpg",
                    "Get Crime Story",
                    SocialUtils.bitlyFacebookUrl);
        } else {
            // This path does no sharing; it only queues a NotUniqueCodeRunnable on the UI thread.
            Game.instance.runOnUiThread(new NotUniqueCodeRunnable(this));
        }
    }
}
