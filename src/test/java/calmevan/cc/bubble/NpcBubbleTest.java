/*
 * Launches the game, gets past the intro comic and the tutorial, taps an NPC's hint and checks the
 * speech bubble that then shows over it. The bubble's text is found by scanning the entities on
 * the NPC's body, and the launch is ended after each test.
 */
package calmevan.cc.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.objects.actors.Npc;

@RunWith(RobolectricTestRunner.class)
public class NpcBubbleTest {

	private ActivityController<Game> controller;

	@After
	public void leave() {
		// Null when the test failed before GameHarness.start returned; otherwise the pause, stop
		// and destroy chain ends the launch it made.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** The text of the speech bubble over the NPC: the bubble's first child, on its body. */
	private static String bubbleText(Npc npc) {
		// Returns the text of the first visible child, in index order, that has more than nine
		// children and a Text as its first child.
		for (int i = 0; i < npc.getBody().getChildCount(); i++) {
			IEntity child = npc.getBody().getChild(i);
			if (child.isVisible() && child.getChildCount() > 9 && child.getChild(0) instanceof Text) {
				return ((Text) child.getChild(0)).getText();
			}
		}
		// Null when no child of the body matches, for example while the alert is not shown.
		return null;
	}

	@Test
	public void anNpcWithoutAQuestSaysSoInABubbleWhenTalkedTo() {
		controller = GameHarness.start();
		Game game = controller.get();
		// a player past the intro
		GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ComicsWindow, 10000);
		ShadowDialog.getLatestDialog().dismiss();
		game.getLevel().getPlayer().appearance.setTutorialStep(11);
		Game.resumeInput();

		Npc thug = game.getLevel().getObjectsById().get(80);
		GameHarness.tap(HudDriver.tapNpc(80).getThirdHintView());

		// runUntil returns false if isAlertShown stays false for 3000 ms of real time, so the
		// assertion fails rather than the test hanging.
		assertTrue(GameHarness.runUntil(thug::isAlertShown, 3000));
		// the wrapped bubble text ends its last line with a space
		assertEquals("Nothing to give", bubbleText(thug).trim());
	}
}
