package calmevan.cc.hud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.objects.actors.Npc;

@RunWith(RobolectricTestRunner.class)
public class FightTest {

	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tapOnMap(Game game, float sceneX, float sceneY) {
		View v = game.mRenderSurfaceView;
		float x = (sceneX - game.getCamera().getMinX()) * v.getWidth() / game.getCamera().getWidth();
		float y = (sceneY - game.getCamera().getMinY()) * v.getHeight() / game.getCamera().getHeight();
		touch(v, x, y);
	}

	@Test
	public void explore() throws Exception {
		Game game = GameHarness.start().get();
		android.app.Dialog comics = GameHarness.waitForWindow(calmevan.cc.huds.dialogs.ComicsWindow.class);
		comics.findViewById(com.elravo.crimestory.R.id.Skip).performClick();
		android.app.Dialog sex = GameHarness.waitForWindow(calmevan.cc.huds.sex.SexSelectDialog.class);
		GameHarness.tap(sex.findViewById(com.elravo.crimestory.R.id.MalePhoto));
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), calmevan.game.huds.objects.primitive.PFooterButton.class).getButton());
		GameHarness.idle(2000);
		System.out.println("XX advisor " + calmevan.cc.advisor.AdvisorManager.getCurrent() + " step " + game.getLevel().getPlayer().appearance.getTutorialStep());
		calmevan.cc.advisor.AdvisorManager.cleanupCurrent(); Game.resumeInput(); // DBG exploration only
		GameHarness.runUntil(() -> false, 1000);
		System.out.println("XX dialogs " + org.robolectric.shadows.ShadowDialog.getShownDialogs() + " step " + game.getLevel().getPlayer().appearance.getTutorialStep());
		Npc thug = game.getLevel().getObjectsById().get(80);
		java.lang.reflect.Field f = Game.class.getDeclaredField("inputBlocked"); f.setAccessible(true);
		java.lang.reflect.Method m = Game.class.getDeclaredMethod("findObjectAt", android.graphics.Point.class); m.setAccessible(true);
		System.out.println("XX blocked " + f.get(null) + " found " + m.invoke(game, new android.graphics.Point((int)(thug.getBody().getX() + 46), (int)(thug.getBody().getY() + 46))) + " hud " + game.getCamera().getHUD() + " loading " + Game.levelLoading);
		tapOnMap(game, thug.getBody().getX() + thug.getBody().getWidth() / 2, thug.getBody().getY() + thug.getBody().getHeight() / 2);
		System.out.println("XX tapped; selected " + game.getLevel().getSelectedEntity() + " moving " + game.getLevel().getPlayer().isMoving);
		for (int i = 0; i < 2; i++) { GameHarness.idle(1000); Thread.sleep(50); System.out.println("XX t" + i + " player " + game.getLevel().getPlayer().getArea().position.x + "," + game.getLevel().getPlayer().getArea().position.y + " body " + game.getLevel().getPlayer().getBody().getX() + " mod " + game.getLevel().getPlayer().getBody().getModifier() + " npc " + thug.getArea().position.x + "," + thug.getArea().position.y + " box " + FightManager.getInstance().getTargetInfo()); }
		boolean ok = GameHarness.runUntil(() -> FightManager.getInstance().getTargetInfo() != null, 5000);
		System.out.println("XX box " + ok + " player " + game.getLevel().getPlayer().getArea().position.x + "," + game.getLevel().getPlayer().getArea().position.y);
		ChatAboveBox box = FightManager.getInstance().getTargetInfo();
		GameHarness.runUntil(() -> box.rootView.getParent() != null, 3000);
		System.out.println("XX box parent " + box.rootView.getParent() + " vis " + box.rootView.isShown() + " fight " + box.fightButton.isShown());
		touch(box.fightButton, 5, 5);
		ok = GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null, 10000);
		System.out.println("XX window " + ok);
		calmevan.cc.advisor.AdvisorManager.cleanupCurrent(); Game.resumeInput(); // DBG exploration only
		GameHarness.runUntil(() -> false, 1000);
		FightWindow w = FightManager.getInstance().getFightWindow();
		System.out.println("XX window " + w + " active " + calmevan.cc.fighting.FightManager.getInstance().isActive());
		calmevan.cc.fighting.FightManager fm = calmevan.cc.fighting.FightManager.getInstance();
		System.out.println("XX items " + java.util.Arrays.toString(fm.getItems()) + " sel " + fm.getSelectedSlot() + " inv " + game.getLevel().getPlayer().getImageName().items + " energy " + game.getLevel().getPlayer().appearance.getEnergy() + " hp " + thug.getCurrentValue() + " texts " + GameHarness.shownTexts(w.getRootView()) + " shown " + w.getRootView().isShown() + " mode " + w.getSlotHelper().getMode());
		android.view.View hit = (android.view.View) w.getSlotHelper().getAmmoButtons().getButton().getParent();
		hit.performClick();
		for (int i = 0; i < 6; i++) { GameHarness.idle(500); Thread.sleep(20); System.out.println("XX h" + i + " energy " + game.getLevel().getPlayer().appearance.getEnergy() + " hp " + thug.getCurrentValue() + " ready " + fm.isReady() + " active " + fm.isActive() + " dialogs " + org.robolectric.shadows.ShadowDialog.getLatestDialog()); }
	}
}
