package calmevan.cc.huds;
// windowjobs-test

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.objects.player.PlayerData;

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
		PlayerSlot crate = Game.instance.getLevel().getLevelData().getJobs().get(5);
		long gold = player.getGold();
		long energy = player.getEnergy();
		assertTrue(hudTexts().contains(gold + ""));
		assertTrue(hudTexts().contains(energy + "/" + player.getSkillEnergy()));

		// the crate costs 5 energy
		work(crate, player);
		assertTrue(hudTexts().toString(), hudTexts().contains(player.getEnergy() + "/" + player.getSkillEnergy()));

		// from level 2 on, the crate's drop pays 20 gold
		while (player.getLevel() == 1) {
			work(crate, player);
		}
		long paid = player.getGold();
		work(crate, player);
		assertTrue(GameHarness.runUntil(() -> player.getGold() >= paid + 20, 20000));
		GameHarness.idle(100);
		assertTrue(hudTexts().toString(), hudTexts().contains(NumberFormatter.formatWithCommas(player.getGold())));
	}

	private static void work(PlayerSlot job, PlayerData player) {
		long before = player.getEnergy();
		job.use();
		assertTrue("level " + player.getLevel() + " energy " + player.getEnergy() + " window " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " queue " + calmevan.cc.huds.dialogs.WindowDialog2.windowQueue, GameHarness.runUntil(() -> player.getEnergy() < before, 20000));
		// the player finishes the job's animation
		GameHarness.idle(5000);
	}

	private static List<String> hudTexts() {
		return GameHarness.shownTexts(HudManager.getHudView());
	}
}
