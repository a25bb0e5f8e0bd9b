/*
 * Final UI-thread step of the Twitter chain: reaches the dialog via TwitterUiTask and
 * TwitterClickTask and makes the button the Twitter share checkbox.
 */
package calmevan.cc.huds.levelup;

import calmevan.crimestory.huds.objects.BigButton;

final class TwitterShareAction implements Runnable {
   private TwitterUiTask owner;
   private final BigButton button;

   TwitterShareAction(TwitterUiTask tuit, BigButton b) {
      this.owner = tuit;
      this.button = b;
   }

   @Override
   public final void run() {
      LevelUpDialog.showShareOption(this.owner.owner.owner, this.button, "Twitter");
   }
}
