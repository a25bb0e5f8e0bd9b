/*
 * Final UI-thread step of the Facebook chain: reaches the dialog through FacebookUiTask and
 * FacebookClickTask and turns the button into the Facebook share checkbox.
 */
package calmevan.cc.huds.levelup;

import calmevan.crimestory.huds.objects.BigButton;

final class FacebookShareAction implements Runnable {
   private FacebookUiTask owner;
   private final BigButton button;

   FacebookShareAction(FacebookUiTask fuit, BigButton b) {
      this.owner = fuit;
      this.button = b;
   }

   @Override
   public final void run() {
      LevelUpDialog.showShareOption(this.owner.owner.owner, this.button, "Facebook");
   }
}
