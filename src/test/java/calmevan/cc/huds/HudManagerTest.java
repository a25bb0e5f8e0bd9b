/*
 * Checks that the HUD's money and energy texts follow the player's values as a job is worked. Jobs
 * are repeated until level 2, whose prize pays gold, then one more job must spend energy. The work
 * helper triggers the job, waits for experience or level to change, then idles through the
 * animation.
 */
package calmevan.cc.huds;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.objects.player.PlayerData;

/**
 * Each test ends with HudDriver.quit, so the next one starts from a destroyed game.
 */
@RunWith(RobolectricTestRunner.class)
public class HudManagerTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void moneyAndEnergyShowWhatJobsPayAndSpend() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// Job index 5 of the level's jobs is the crate used throughout.
		PlayerSlot crate = Game.instance.getLevel().getLevelData().getJobs().get(5);
		long gold = player.getGold();
		long energy = player.getEnergy();
		// Plain concatenation matches the unformatted number; after the prize the gold is matched
		// through formatWithCommas.
		assertTrue(hudTexts().contains(gold + ""));
		assertTrue(hudTexts().contains(energy + "/" + player.getSkillEnergy()));

		// the crate's experience brings level 2, whose prize pays gold
		while (player.getLevel() == 1) {
			work(crate, player);
		}
		assertTrue(player.getGold() > gold);
		assertTrue(hudTexts().toString(), hudTexts().contains(NumberFormatter.formatWithCommas(player.getGold())));

		// The level-up window is closed before the next job, since it covers the map.
		GameHarness.pressBack(HudDriver.shownWindow(LevelUpDialog.class).getWindow());

		// the crate costs 5 energy
		energy = player.getEnergy();
		work(crate, player);
		assertTrue(energy > player.getEnergy());
		assertTrue(hudTexts().toString(), hudTexts().contains(player.getEnergy() + "/" + player.getSkillEnergy()));
	}

	/** The player works the job once: it is done when its experience is paid. */
	private static void work(PlayerSlot job, PlayerData player) {
		long exp = player.getExp();
		long level = player.getLevel();
		job.use();
		// Either a change of experience or of level counts as paid; the wait is up to 60 s.
		assertTrue(GameHarness.runUntil(() -> player.getExp() != exp || player.getLevel() != level, 60000));
		// the player finishes the job's animation
		GameHarness.idle(5000);
	}

	private static List<String> hudTexts() {
		return GameHarness.shownTexts(HudManager.getHudView());
	}
}
