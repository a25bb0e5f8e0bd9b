/*
 * Checks that tapping an NPC on the map walks the player up to it and opens the box above it, with
 * talk, give and fight buttons and that NPC as the target. The tap goes to the middle of the NPC's
 * body through MapHarness.tapScene.
 */
package calmevan.cc.objects.actors;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elravo.crimestory.R;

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

@RunWith(RobolectricTestRunner.class)
public class NpcTest {
	private ActivityController<Game> controller;

	@After
	public void leaveTheGame() {
		MapHarness.close(controller);
	}

	@Test
	public void tapOnNpcWalksUpToItAndOpensItsChatAboveBox() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		// the longshoreman of the docks
		Npc npc = game.getLevel().getObjectsById().get(83);

		MapHarness.tapScene(game, npc.getBody().getX() + npc.getBody().getWidth() / 2,
				npc.getBody().getY() + npc.getBody().getHeight() / 2);

		assertTrue("the ChatAboveBox opens",
				GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null, 10000));
		// A short idle lets the box's buttons lay out before isShown is read.
		GameHarness.idle(100);
		assertSame(npc, FightManager.getInstance().getTarget());
		assertTrue("talk, give and fight are shown", game.findViewById(R.id.img_msg).isShown()
				&& game.findViewById(R.id.img_give).isShown() && game.findViewById(R.id.img_fight).isShown());
		// Distances are in tiles on each axis; allowing at most 1 on both accepts diagonal
		// neighbours, and 0 on both also passes.
		int dx = Math.abs(game.getLevel().getPlayer().getArea().position.x - npc.getArea().position.x);
		int dy = Math.abs(game.getLevel().getPlayer().getArea().position.y - npc.getArea().position.y);
		assertTrue("the player stands beside the NPC", dx <= 1 && dy <= 1);
	}
}
