/*
 * Click action of the Twitter connect button: starts TwitterKeys.connect with a TwitterUiTask
 * callback carrying the same button, leading to the share checkbox.
 */
package calmevan.cc.huds.levelup;

import com.calmevan.social.twitter.TwitterKeys;

import calmevan.crimestory.huds.objects.BigButton;

final class TwitterClickTask implements Runnable {
   final LevelUpDialog owner;
   private final BigButton button;

   TwitterClickTask(LevelUpDialog lud, BigButton b) {
      this.owner = lud;
      this.button = b;
   }

   @Override
   public final void run() {
      TwitterKeys.connect(new TwitterUiTask(this, this.button));
   }
}
