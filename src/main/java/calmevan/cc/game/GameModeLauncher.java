/*
 * Picks what to show after loading from the player's tutorial step. Step 0 opens a comic, 1 the
 * sex selection dialog and 2 the introduction advisor; any other value checks the daily bonus and
 * reloads quests.
 */
package calmevan.cc.game;

import com.calmevan.social.SocialUtils;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.cc.progress.QuestManager;

final class GameModeLauncher implements Runnable {
  GameModeLauncher(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    switch((int)Game.instance.getLevel().getPlayer().appearance.getTutorialStep()) {
    case 0:
      ComicsWindow.show6();
      break;
    case 1:
      SexSelectDialog.initViews();
      break;
    case 2:
      new AdvisorDialog(AdvisorType.INTRODUCE);
      break;
    default:
      // Negative steps land here too, because only 0, 1 and 2 have their own cases.
      SocialUtils.checkDailyBonus();
      QuestManager.reload();
    }

  }

  private Game game;
}
