/*
 * Click action of the Facebook connect button: starts FacebookShare with a FacebookUiTask callback
 * that carries the same button, beginning the chain that ends in showShareOption.
 */
package calmevan.cc.huds.levelup;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.crimestory.huds.objects.BigButton;

final class FacebookClickTask implements Runnable {
   final LevelUpDialog owner;
   private final BigButton button;

   FacebookClickTask(LevelUpDialog lud, BigButton b) {
      this.owner = lud;
      this.button = b;
   }

   @Override
   public final void run() {
      FacebookShare.runWithCallback(new FacebookUiTask(this, this.button));
   }
}
