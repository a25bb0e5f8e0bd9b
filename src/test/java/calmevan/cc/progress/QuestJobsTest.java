package calmevan.cc.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.advisor.ViewAnimationShadow;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.actors.Npc;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewAnimationShadow.class)
public class QuestJobsTest {

	static void tapOnMap(Game game, float sceneX, float sceneY) {
		View v = game.mRenderSurfaceView;
		float x = (sceneX - game.getCamera().getMinX()) * v.getWidth() / game.getCamera().getWidth();
		float y = (sceneY - game.getCamera().getMinY()) * v.getHeight() / game.getCamera().getHeight();
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void explore() throws Exception {
		Game game = calmevan.cc.huds.HudDriver.returningPlayer().get();
		boolean ok = GameHarness.runUntil(() -> PhoneManager.count() > 0, 10000);
		System.out.println("DBG offered " + ok + " " + PhoneManager.count() + " dialogs " + ShadowDialog.getShownDialogs() + " step " + game.getLevel().getPlayer().appearance.getTutorialStep());
		PhoneBox box = PhoneManager.getBoxes().get(0);
		Quest q = box.getQuest();
		System.out.println("DBG quest " + q.getQuestId() + " running " + q.running + " shown " + box.getIconFrame().isShown() + " parent " + box.getBoxView().getParent());
		GameHarness.tap(box.getIconFrame());
		GameHarness.idle(500);
		System.out.println("DBG after tap running " + q.running + " dialogs " + ShadowDialog.getShownDialogs());
		Npc npc = game.getLevel().getObjectsById().get(83);
		System.out.println("DBG npc83 " + npc + " spawn " + npc.spawnIndex + " ids " + npc.getIds() + " first " + npc.getFirstTargetId());
		tapOnMap(game, npc.getBody().getX() + npc.getBody().getWidth() / 2, npc.getBody().getY() + npc.getBody().getHeight() / 2);
		ok = GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null, 15000);
		System.out.println("DBG box " + ok);
		calmevan.cc.hud.ChatAboveBox chat = FightManager.getInstance().getTargetInfo();
		GameHarness.runUntil(() -> chat.getThirdHintView().isShown(), 3000);
		GameHarness.tap(chat.getThirdHintView());
		GameHarness.runUntil(() -> false, 1500);
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DBG talk dialog " + d + " " + GameHarness.shownTexts(d.getWindow().getDecorView()) + " progress " + q.getTasks().get(0).progress + " done " + q.getTasks().get(0).done);
	}
}
