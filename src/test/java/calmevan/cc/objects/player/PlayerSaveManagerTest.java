package calmevan.cc.objects.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.level.MapHarness;

@RunWith(RobolectricTestRunner.class)
public class PlayerSaveManagerTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void moneyAJobPaidIsThereAfterARestart() {
		controller = MapHarness.startPastTutorial();
		HudDriver.takeDailyGift();
		PlayerData player = controller.get().getLevel().getPlayer().appearance;
		// drops are paid from level 2 on
		player.setLevel(2);
		long gold = player.getGold();

		// the crate's drop table gives 20 money, collected when it has lain a while
		MapHarness.workAtCrate(controller.get());
		assertTrue("the job's money comes in", GameHarness.runUntil(() -> player.getGold() == gold + 20, 20000));

		controller = MapHarness.restart(controller);

		PlayerData restored = controller.get().getLevel().getPlayer().appearance;
		assertEquals(gold + 20, restored.getGold());
		assertEquals("the tutorial stays done", 11, restored.getTutorialStep());
	}
}
