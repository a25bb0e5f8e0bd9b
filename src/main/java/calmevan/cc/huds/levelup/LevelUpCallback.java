/*
 * One-shot task scheduled when the level-up window closes; on its tick it creates an AdvisorDialog
 * of type TAKE_QUEST.
 */
package calmevan.cc.huds.levelup;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.utils.timer.TaskCallback;

final class LevelUpCallback implements TaskCallback {
   private LevelUpDialog owner;

   LevelUpCallback(LevelUpDialog lud) {
      this.owner = lud;
   }

   @Override
   public final void onTick() {
      new AdvisorDialog(AdvisorType.TAKE_QUEST);
   }
}
