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
import calmevan.cc.huds.market.MarketWindowTest;
import calmevan.cc.level.MapHarness;

@RunWith(RobolectricTestRunner.class)
public class PlayerSaveManagerTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void moneyAJobPaidAndItemsBoughtAreThereAfterARestart() throws Exception {
		controller = MapHarness.startPastTutorial();
		HudDriver.takeDailyGift();
		PlayerData player = controller.get().getLevel().getPlayer().appearance;
		// drops are paid from level 2 on
		player.setLevel(2);
		long gold = player.getGold();

		// the crate's drop table gives 20 money, collected when it has lain a while
		MapHarness.workAtCrate(controller.get());
		assertTrue("the job's money comes in", GameHarness.runUntil(() -> player.getGold() == gold + 20, 20000));
		// and a pistol with its shots bought in the store
		MarketWindowTest.tapWeapon(MarketWindowTest.openStore(), 0);
		ItemManager items = controller.get().getLevel().getPlayer().getImageName();
		int shots = items.getItemCount(101);
		int crowbars = items.getItemCount(809);
		long money = player.getGold();

		controller = MapHarness.restart(controller);

		PlayerData restored = controller.get().getLevel().getPlayer().appearance;
		assertEquals(money, restored.getGold());
		assertEquals(shots, controller.get().getLevel().getPlayer().getImageName().getItemCount(101));
		assertEquals(crowbars, controller.get().getLevel().getPlayer().getImageName().getItemCount(809));
		assertEquals("the tutorial stays done", 11, restored.getTutorialStep());
	}
}
