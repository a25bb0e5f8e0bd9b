package calmevan.cc.objects.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import calmevan.cc.utils.TileCoord;

@RunWith(RobolectricTestRunner.class)
public class PlayerWalkTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void tapOnFreeGroundWalksThePlayerThere() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerCharacter player = game.getLevel().getPlayer();
		TileCoord target = MapHarness.freeGroundNear(game, player.getArea().position, 3);
		assertNotNull("free ground near the player", target);

		MapHarness.tapTile(game, target);

		assertTrue("the player reaches the tapped tile, standing at " + player.getArea().position,
				GameHarness.runUntil(() -> player.getArea().position.sameAs(target), 10000));
		GameHarness.idle(500);
		assertEquals("his figure stands there too", target.toIsoGrid().toScreenPoint().x - 25,
				(int) player.getBody().getX());
	}
}
