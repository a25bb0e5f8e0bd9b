/*
 * Runnable that tweets the translated "TwitterCode" text with the player's unique code put in
 * place of the "@?" placeholder. When the player has no unique code, it queues a
 * ShowNotUniqueCodeAlert on the UI thread instead of posting.
 */
package calmevan.cc.huds.dialogs;

import com.calmevan.social.twitter.TwitterKeys;

import calmevan.cc.game.Game;
import calmevan.cc.locale.Translator;

final class ShareTwitterTask implements Runnable {
    private PromoWindow hud;

    ShareTwitterTask(PromoWindow window) {
        hud = window;
    }

    @Override
    public final void run() {
        if (Game.instance.getLevel().getPlayer().appearance.getUniqueCode() != null) {
            TwitterKeys.postTweet(Translator.translate("TwitterCode").replace("@?", Game.instance.getLevel().getPlayer().appearance.getUniqueCode()));
        } else {
            Game.instance.runOnUiThread(new ShowNotUniqueCodeAlert(this));
        }
    }
}
