package calmevan.cc.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.level.MapHarness;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.stats.StatType;

@RunWith(RobolectricTestRunner.class)
public class AlertManagerTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void jobRaisingTheAlertTo50BringsThePolice() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setAlert(49);
		assertNull(game.getLevel().getObjectsById().get(4000));

		// the crate's job raises the alert by 1
		MapHarness.workAtCrate(game);

		assertTrue("the police come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 10000));
		assertEquals(50, player.getAlert());
		Npc police = game.getLevel().getObjectsById().get(4000);
		assertTrue("on the map", game.getLevel().getObjectManager().getObjects().contains(police));
	}

	@Test
	public void robbingPast50BringsThePolice() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setAlert(49);

		// robbing the longshoreman raises the alert by 1
		rob(game);

		assertTrue("the police come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 15000));
		assertEquals(50, player.getAlert());
		// slot 1000: a fight with 8 health
		assertEquals(8, game.getLevel().getObjectsById().get(4000).getCurrentValue());
	}

	@Test
	public void robbingPast75SendsThePoliceAwayAndBringsTheFbi() {
		controller = MapHarness.startWithAlert(74, true, true, false, false);
		Game game = controller.get();
		HudDriver.takeDailyGift();
		assertTrue("the police are back", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4000) != null, 5000));

		rob(game);

		assertTrue("the FBI come", GameHarness.runUntil(() -> game.getLevel().getObjectsById().get(4001) != null, 15000));
		assertNull(game.getLevel().getObjectsById().get(4000));
		// slot 1001: 12 health
		assertEquals(12, game.getLevel().getObjectsById().get(4001).getCurrentValue());
	}

	/** Taps the longshoreman on the map, then Rob in the box that opens above him. */
	private static void rob(Game game) {
		// the rob asks for 1 of the thief skill
		game.getLevel().getPlayer().appearance.addMastery(StatType.THIEF, 1);
		Npc npc = game.getLevel().getObjectsById().get(83);
		MapHarness.tapScene(game, npc.getBody().getX() + npc.getBody().getWidth() / 2,
				npc.getBody().getY() + npc.getBody().getHeight() / 2);
		assertTrue("the box above him opens", GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null
				&& FightManager.getInstance().getTargetInfo().getHintView().isShown(), 15000));
		HudDriver.tap(FightManager.getInstance().getTargetInfo().getHintView());
	}
}
