/*
 * Uses the job at index 5 of the level data until the player leaves level 1. It then checks that
 * the level-up dialog shows level 2 and that level's prizes as "+200" and "+1".
 */
package calmevan.cc.huds.levelup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.objects.player.PlayerData;

@RunWith(RobolectricTestRunner.class)
public class LevelUpDialogTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void reachingANewLevelShowsThatLevelsPrize() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// Index 5 of the level's jobs is the crate the comment below describes.
		PlayerSlot crate = Game.instance.getLevel().getLevelData().getJobs().get(5);

		// the crate pays 3 experience a time, level 2 needs 1
		while (player.getLevel() == 1) {
			long exp = player.getExp();
			crate.use();
			// Each use must pay within 20 s; the level check also ends the wait when the level has
			// already risen.
			assertTrue("the crate paid no experience", GameHarness.runUntil(() -> player.getExp() != exp || player.getLevel() > 1, 20000));
			// the player finishes the job's animation
			GameHarness.idle(5000);
		}

		LevelUpDialog dialog = HudDriver.shownWindow(LevelUpDialog.class);
		assertNotNull(dialog);
		View window = dialog.getWindow().getDecorView();
		assertNotNull(GameHarness.findText(window, "2"));
		// level 2's prizes: 200 gold and 1 coin
		assertNotNull(GameHarness.findText(window, "+200"));
		assertNotNull(GameHarness.findText(window, "+1"));
	}
}
