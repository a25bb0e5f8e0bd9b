package calmevan.cc.huds.buildmenu;
// homejobs scratch

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;

@RunWith(RobolectricTestRunner.class)
public class HjScratchTest {
	static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
	@Test
	public void dump() throws Exception {
		Game game = GameHarness.start().get();
		PlayerData pd = game.getLevel().getPlayer().appearance;
		System.out.println("HJ gold=" + pd.getGold() + " coins=" + pd.getCoins() + " lvl=" + pd.getLevel() + " area=" + game.getLevel().getLevelId());
		game.enableSkip();
		GameHarness.runUntil(() -> false, 2000);
		game.getLevel().loadLevel(2);
		boolean ok = GameHarness.runUntil(() -> Game.instance.getLevel() != null && !Game.levelLoading, 20000);
		if (!ok) System.out.println("HJ main locked=" + calmevan.cc.objects.player.PlayerSaveData.getExistingInstance().getDatabase().isDbLockedByCurrentThread() + " inTx=" + calmevan.cc.objects.player.PlayerSaveData.getExistingInstance().getDatabase().inTransaction());
		if (!ok) for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.out.println("HJ T " + e.getKey()); for (StackTraceElement el : e.getValue()) if (!el.getClassName().startsWith("java.") && !el.getClassName().startsWith("org.junit")) System.out.println("HJ    " + el); }
		System.out.println("HJ home ok=" + ok + " area=" + (game.getLevel() == null ? null : game.getLevel().getLevelId()));
		GameHarness.runUntil(() -> false, 1000);
		pd = game.getLevel().getPlayer().appearance;
		System.out.println("HJ build btn vis=" + HudManager.getBuildHintButton().getVisibility() + " shown=" + HudManager.getBuildHintButton().isShown());
		HudDriver.tap(HudManager.getBuildHintButton().getFrame());
		GameHarness.runUntil(() -> false, 1000);
		BuildMenu menu = BuildMenu.instance;
		System.out.println("HJ menu=" + menu + " showing=" + (menu == null ? null : menu.isShowing()));
		System.out.println("HJ list=" + menu.listView.getAdapter() + " count=" + (menu.listView.getAdapter() == null ? -1 : menu.listView.getAdapter().getCount()));
		System.out.println("HJ list size=" + menu.listView.getWidth() + "x" + menu.listView.getHeight() + " shown=" + menu.listView.isShown());
		View cell = menu.listView.getItemView(0);
		System.out.println("HJ cell=" + cell + (cell == null ? "" : " " + cell.getLeft() + "," + cell.getTop() + " " + cell.getWidth() + "x" + cell.getHeight()));
		BuildingItemView box = (BuildingItemView) cell.getTag();
		java.lang.reflect.Field f = calmevan.game.huds.objects.primitive.BoxBase.class.getDeclaredField("boxWidth"); f.setAccessible(true);
		int bw = (Integer) f.get(box);
		System.out.println("HJ boxWidth=" + bw + " gold=" + pd.getGold() + " coins=" + pd.getCoins());
		touch(menu.listView, cell.getLeft() + cell.getWidth() / 2, cell.getTop() + Math.min(cell.getHeight() - 2, bw + 2));
		GameHarness.runUntil(() -> false, 1500);
		System.out.println("HJ drag=" + game.getDragTarget() + " zoomed=" + HudManager.isZoomed() + " menu=" + BuildMenu.instance);
		ContractSprite cs = game.getDragTarget();
		if (cs != null) System.out.println("HJ cs pos=" + cs.getArea().position + " enabled=" + cs.isEnabled() + " target=" + cs.getTargetPosition() + " panel=" + HudManager.getZoomPanel().getVisibility());
	
		if (cs == null) return;
		GameHarness.runUntil(() -> false, 1000);
		android.graphics.Point target = new calmevan.cc.utils.TileCoord(15, 5).toIsoGrid().toScreenPoint();
		float bx = cs.getBody().getX() + cs.getBody().getWidth() / 2, by = cs.getBody().getY() + cs.getBody().getHeight() / 2;
		float ex = target.x + (bx - cs.getBody().getX()) + cs.getObjectInfo().iconSize.x;
		float ey = target.y + (by - cs.getBody().getY()) + cs.getObjectInfo().iconSize.y;
		View v = game.mRenderSurfaceView;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx(game, bx), sy(game, by), 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, sx(game, (bx + ex) / 2), sy(game, (by + ey) / 2), 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, sx(game, ex), sy(game, ey), 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, sx(game, ex), sy(game, ey), 0));
		GameHarness.runUntil(() -> false, 500);
		System.out.println("HJ after drag pos=" + cs.getArea().position + " enabled=" + cs.isEnabled() + " target=" + cs.getTargetPosition());
		HudDriver.tap(HudDriver.find(HudManager.getZoomPanel(), calmevan.game.huds.objects.primitive.ZoomButton.class).getFrame());
		GameHarness.runUntil(() -> false, 1000);
		System.out.println("HJ after confirm drag=" + game.getDragTarget() + " zoomed=" + HudManager.isZoomed() + " gold=" + pd.getGold() + " coins=" + pd.getCoins() + " onMap=" + game.getLevel().getObjectManager().getObjects().contains(cs));
	}
	static float sx(Game game, float sceneX) { View v = game.mRenderSurfaceView; return (sceneX - game.getCamera().getMinX()) * v.getWidth() / game.getCamera().getWidth(); }
	static float sy(Game game, float sceneY) { View v = game.mRenderSurfaceView; return (sceneY - game.getCamera().getMinY()) * v.getHeight() / game.getCamera().getHeight(); }
}
