/*
 * Callback passed to TwitterKeys.connect; it moves the follow-up onto the UI thread by posting a
 * TwitterShareAction for the same button.
 */
package calmevan.cc.huds.levelup;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class TwitterUiTask implements Runnable {
   final TwitterClickTask owner;
   private final BigButton button;

   TwitterUiTask(TwitterClickTask tct, BigButton b) {
      this.owner = tct;
      this.button = b;
   }

   @Override
   public final void run() {
      Game.instance.runOnUiThread(new TwitterShareAction(this, this.button));
   }
}
