/*
 * Callback handed to FacebookShare; whatever thread runs it, it moves the work onto the UI thread
 * by posting a FacebookShareAction for the same button.
 */
package calmevan.cc.huds.levelup;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class FacebookUiTask implements Runnable {
   final FacebookClickTask owner;
   private final BigButton button;

   FacebookUiTask(FacebookClickTask fbct, BigButton b) {
      this.owner = fbct;
      this.button = b;
   }

   @Override
   public final void run() {
      Game.instance.runOnUiThread(new FacebookShareAction(this, this.button));
   }
}
