/*
 * Checks that what the player gained survives a restart from the save: money from a job, items
 * bought in the store, the finished tutorial, and quest state with its reward not paid twice. Each
 * test takes snapshots of its values. MapHarness.restart then closes the game, which writes the
 * save, and starts a new one. The snapshots are compared with the new game's player.
 */
package calmevan.cc.objects.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.level.MapHarness;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.progress.QuestJobsTest;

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
		// Gold before the job, so the wait below expects exactly 20 more.
		long gold = player.getGold();

		// the crate's drop table gives 20 money, collected when it has lain a while
		MapHarness.workAtCrate(controller.get());
		assertTrue("the job's money comes in", GameHarness.runUntil(() -> player.getGold() == gold + 20, 20000));
		// and a pistol with its shots bought in the store
		MarketWindowTest.tapWeapon(MarketWindowTest.openStore(), 0);
		ItemManager items = controller.get().getLevel().getPlayer().getItemManager();
		int shots = items.getItemCount(101);
		int crowbars = items.getItemCount(809);
		// Read after the job and the purchase: the money the restart must keep.
		long money = player.getGold();

		controller = MapHarness.restart(controller);

		PlayerData restored = controller.get().getLevel().getPlayer().appearance;
		assertEquals(money, restored.getGold());
		assertEquals(shots, controller.get().getLevel().getPlayer().getItemManager().getItemCount(101));
		assertEquals(crowbars, controller.get().getLevel().getPlayer().getItemManager().getItemCount(809));
		assertEquals("the tutorial stays done", 11, restored.getTutorialStep());
	}

	@Test
	public void aQuestDoneAndAQuestTakenComeBackSoAfterARestartAndTheRewardIsPaidOnce() {
		controller = MapHarness.startPastTutorial();
		HudDriver.takeDailyGift();
		// Opening quest 154's box and closing its panel takes the quest; talking to the
		// longshoreman then completes it.
		GameHarness.tap(QuestJobsTest.boxOf("154").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		QuestJobsTest.talkToTheLongshoreman();
		GameHarness.pressBack(GameHarness.waitForWindow(QuestCompleteDialog.class).getWindow());
		// Box 155 appears only after 154 is done.
		assertTrue(GameHarness.runUntil(() -> QuestJobsTest.boxOf("155") != null, 5000));
		GameHarness.tap(QuestJobsTest.boxOf("155").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		// Gold after 154's reward, the value the restarted game must keep.
		long gold = controller.get().getLevel().getPlayer().appearance.getGold();

		controller = MapHarness.restart(controller);
		// The condition is never met, so this waits the whole 3 s and lets the restored game run
		// before the checks.
		GameHarness.runUntil(() -> false, 3000);

		// The checks require a done quest to come back started but not running, and a taken one
		// running but not started.
		assertTrue(QuestManager.getQuestById(154).started);
		assertFalse(QuestManager.getQuestById(154).running);
		assertTrue(QuestManager.getQuestById(155).running);
		assertFalse(QuestManager.getQuestById(155).started);
		assertEquals("154's reward is not paid again", gold, controller.get().getLevel().getPlayer().appearance.getGold());
	}
}
