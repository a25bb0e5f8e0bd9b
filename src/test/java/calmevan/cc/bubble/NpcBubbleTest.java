package calmevan.cc.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.objects.actors.Npc;

@RunWith(RobolectricTestRunner.class)
public class NpcBubbleTest {

	private ActivityController<Game> controller;

	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** The text of the speech bubble over the NPC: the bubble's first child, on its body. */
	private static String bubbleText(Npc npc) {
		for (int i = 0; i < npc.getBody().getChildCount(); i++) {
			IEntity child = npc.getBody().getChild(i);
			if (child.isVisible() && child.getChildCount() > 9 && child.getChild(0) instanceof Text) {
				return ((Text) child.getChild(0)).getText();
			}
		}
		return null;
	}

	private static boolean chatShown() {
		return FightManager.getInstance().getTargetInfo() != null && FightManager.getInstance().getTargetInfo().getThirdHintView().isShown();
	}

	/** A tap on the map at the middle of the NPC's body. */
	private static void tapOn(Game game, Npc npc) {
		View map = game.mRenderSurfaceView;
		float x = (npc.getBody().getX() + npc.getBody().getWidth() / 2 - game.getCamera().getMinX()) * map.getWidth() / game.getCamera().getWidth();
		float y = (npc.getBody().getY() + npc.getBody().getHeight() / 2 - game.getCamera().getMinY()) * map.getHeight() / game.getCamera().getHeight();
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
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
		// he walks about: the player taps him again where he is now if the walk to him missed
		for (int i = 0; i < 3 && !chatShown(); i++) {
			tapOn(game, thug);
			GameHarness.runUntil(NpcBubbleTest::chatShown, 8000);
		}
		assertTrue(chatShown());
		GameHarness.tap(FightManager.getInstance().getTargetInfo().getThirdHintView());

		assertTrue(GameHarness.runUntil(thug::isAlertShown, 3000));
		// the wrapped bubble text ends its last line with a space
		assertEquals("Nothing to give", bubbleText(thug).trim());
	}
}
