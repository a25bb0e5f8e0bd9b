/*
 * Checks two ways the map answers a finger: a tap on free ground walks the player to that tile,
 * and a drag's first move shifts the camera. Both tests use MapHarness to find free ground three
 * tiles from the player, so the touch lands on no object.
 */
package calmevan.cc.objects.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.SmoothCamera;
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
		// After a 500 ms settle, the body's X must sit 25 scene units left of the tile's corner.
		assertEquals("his figure stands there too", target.toIsoGrid().toScreenPoint().x - 25,
				(int) player.getBody().getX());
	}

	@Test
	public void aDragsFirstStepMovesTheMapByTheFingersMovement() {
		controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		SmoothCamera camera = game.getCamera();
		View view = game.mRenderSurfaceView;
		Point ground = MapHarness.freeGroundNear(game, game.getLevel().getPlayer().getArea().position, 3).toIsoGrid().toScreenPoint();
		// Same scene-to-view conversion as MapHarness.tapScene, at the tile's tap point.
		float x = (ground.x + 8 - camera.getMinX()) * view.getWidth() / camera.getWidth();
		float y = (ground.y + 4 - camera.getMinY()) * view.getHeight() / camera.getHeight();
		float centre = camera.getCenterX();

		// the finger goes down on free ground and moves 40 px to the left
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// No up event is sent, so only the drag's first move step is checked.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 40, y, 0));

		// The finger moving 40 px left moves the centre right by 40 over the zoom; e.g. a zoom of
		// 2 moves it 20.
		assertEquals(centre + 40 / camera.getZoomFactor(), camera.getCenterX(), 0.01f);
	}
}
