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
import calmevan.cc.huds.HudDriver;
import calmevan.cc.level.MapHarness;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerData;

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
}
