/*
 * Helpers that bring the game up past its tutorial and drive it through taps on the map's render
 * view. Starting takes two launches. The first launch edits the player's data. close then pauses
 * it, runs the save writer's queue and finishes it, and the second launch reads that save back, so
 * close must keep that order for the edits to survive. Tile and scene taps share one scene-to-view
 * conversion in tapScene, and covered tests the same point that tapTile taps.
 */
package calmevan.cc.level;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import java.lang.reflect.Field;

import org.anddev.andengine.engine.camera.Camera;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.dialogs.JobsCenterWindow;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.LooperThread;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;

/**
 * The map as the player meets it once the tutorial is behind him: a restart of the game from its
 * save, and taps on the map's render view at a tile or a scene point.
 */
public final class MapHarness {
	private MapHarness() {
	}

	/**
	 * Launches Game for a returning player who has finished the tutorial (so the map takes taps
	 * and no tutorial window opens): a first launch records the finished tutorial in the player's
	 * save, and the game is started again from that save.
	 */
	public static ActivityController<Game> startPastTutorial() {
		ActivityController<Game> first = GameHarness.start();
		// Step 11 marks the tutorial as done; the save tests read it back as 11 after a restart.
		first.get().getLevel().getPlayer().appearance.setTutorialStep(11);
		// the tutorial's drop step made him level 2
		first.get().getLevel().getPlayer().appearance.setLevel(2);
		return restart(first);
	}

	/**
	 * Launches Game for a returning player past the tutorial whose save holds the alert and its
	 * stages done (25, 50, 75, 100).
	 */
	public static ActivityController<Game> startWithAlert(int alert, boolean... stages) {
		ActivityController<Game> first = GameHarness.start();
		first.get().getLevel().getPlayer().appearance.setTutorialStep(11);
		first.get().getLevel().getPlayer().appearance.setAlert(alert);
		AlertManager.restore(stages);
		return restart(first);
	}

	/**
	 * Closes the game as Android does when the player leaves it and its process ends, then
	 * launches it again: what comes back is what the save holds.
	 */
	public static ActivityController<Game> restart(ActivityController<Game> controller) {
		close(controller);
		return GameHarness.start();
	}

	/**
	 * The player leaves the game and its process ends: the game pauses, which saves, the save
	 * store writes what that queued, and the game ends as GameHarness ends it (nothing to do when
	 * no game was started).
	 */
	public static void close(ActivityController<Game> controller) {
		if (controller == null) {
			return;
		}
		controller.pause();
		// Without this drain the queued save might not be written before finish, and the next
		// launch would read the older save.
		drainSaves();
		GameHarness.finish(controller);
	}

	/** Runs the save store's writer thread until the writes queued so far are done. */
	public static void drainSaves() {
		try {
			// Reads the private worker thread of the existing save store, then that thread's
			// private handler, and idles the handler's looper so every message queued so far runs
			// now.
			Field worker = PlayerSaveData.class.getDeclaredField("worker");
			worker.setAccessible(true);
			LooperThread thread = (LooperThread) worker.get(PlayerSaveData.getExistingInstance());
			Field handler = LooperThread.class.getDeclaredField("handler");
			handler.setAccessible(true);
			shadowOf(((Handler) handler.get(thread)).getLooper()).idle();
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test here instead of silently skipping the
			// drain.
			throw new AssertionError(e);
		}
	}

	/**
	 * A free tile (ground, no object on it or drawn over it) at the given distance from the
	 * tile on both axes, or null.
	 */
	public static TileCoord freeGroundNear(Game game, TileCoord from, int distance) {
		// Each axis steps -distance, 0, +distance, so at most eight tiles are tried in a fixed
		// order; e.g. distance 3 from (10,10) tries (7,7), (7,10), (7,13), then (10,7) and so on,
		// and the first free one wins.
		for (int dx = -distance; dx <= distance; dx += distance) {
			for (int dy = -distance; dy <= distance; dy += distance) {
				TileCoord tile = new TileCoord(from.x + dx, from.y + dy);
				// The centre tile itself is skipped, and only tile type 1 counts as ground.
				if ((dx != 0 || dy != 0) && game.getLevel().tiles[tile.x][tile.y].tileType == 1
						&& !covered(game, tile)) {
					return tile;
				}
			}
		}
		return null;
	}

	private static boolean covered(Game game, TileCoord tile) {
		Point corner = tile.toIsoGrid().toScreenPoint();
		// Same point that tapTile taps, so a free tile is one whose tap lands on no object.
		Point tap = new Point(corner.x + 8, corner.y + 4);
		for (GameObject object : game.getLevel().getObjectManager().getObjects()) {
			if (object.containsPoint(tap)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Taps the docks' cargo crate and picks its one job (slot 5) in the jobs window. When the tap on
	 * its middle brings no window (after a restart the player stands by the crate again, at times
	 * over that point), the player taps the crate's top.
	 */
	public static void workAtCrate(Game game) {
		GameObject crate = ObjectUtils.findObjectById(5);
		// Tries the middle of the crate's height first, then a point 15% below its top; a tap that
		// shows the jobs window within 6 seconds ends the loop.
		for (float part : new float[] {0.5f, 0.15f}) {
			tapScene(game, crate.getBody().getX() + crate.getBody().getWidth() / 2,
					crate.getBody().getY() + crate.getBody().getHeight() * part);
			if (GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof JobsCenterWindow
					&& ShadowDialog.getLatestDialog().isShowing(), 6000)) {
				break;
			}
		}
		// The window is awaited again after the loop, whichever try opened it.
		Dialog jobs = GameHarness.waitForWindow(JobsCenterWindow.class);
		ViewGroup cards = jobs.findViewById(R.id.scrollLayout);
		// The first card in the scroll layout is the crate's one job.
		cards.getChildAt(0).performClick();
	}

	/** Taps the map's render view where the tile lies on screen. */
	public static void tapTile(Game game, TileCoord tile) {
		Point corner = tile.toIsoGrid().toScreenPoint();
		// the middle of the tile's half-tile cell
		tapScene(game, corner.x + 8, corner.y + 4);
	}

	/** Taps the map's render view where the scene point lies on screen. */
	public static void tapScene(Game game, float sceneX, float sceneY) {
		Camera camera = game.getCamera();
		View view = game.mRenderSurfaceView;
		// Converts scene to view pixels as the offset from the camera's left edge, scaled by view
		// width over camera width; e.g. minX 100, camera width 800, view width 1600 and sceneX 300
		// give (300-100)*1600/800 = 400.
		float x = (sceneX - camera.getMinX()) * view.getWidth() / camera.getWidth();
		float y = (sceneY - camera.getMinY()) * view.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		// The up event comes 80 ms after the down at the same spot, so the view gets a short tap
		// and not a drag.
		MotionEvent up = MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		// Both events are recycled only after dispatch, since the view reads them during it.
		down.recycle();
		up.recycle();
	}
}
