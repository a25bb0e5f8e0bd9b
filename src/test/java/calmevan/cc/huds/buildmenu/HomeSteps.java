/*
 * Shared steps for the build-menu tests; they drive the running game through touches and HUD taps
 * instead of calling game logic directly. goHome must come first: it starts Game, prepares a
 * player who can build and travels to area 2. build and place rely on Game.instance and its level
 * being that home map. tapOnMap, tap and the screenX/screenY pair turn scene coordinates into
 * touch events on the render surface through the current camera, so their results depend on where
 * the camera stands when they are called.
 */
package calmevan.cc.huds.buildmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.android.controller.ActivityController;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.progress.QuestJobsTest;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.TileCoord;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.game.huds.objects.primitive.ZoomButton;

/**
 * The player's steps at home, from Game's start: travel home, open the build menu, build the
 * garage (the game data's building, the task of quest 383), tap objects on the map.
 */
public final class HomeSteps {
	private HomeSteps() {
	}

	/**
	 * A free tile of the open land plot (tiles 0..19) where the 3x3 garage fits, away from the
	 * arrows at the plots for sale.
	 */
	static final TileCoord FREE_TILE = new TileCoord(4, 4);

	/**
	 * A returning player who has done the story quests before quest 383 takes it (that unlocks
	 * building and the home) and travels home through the map window.
	 */
	public static PlayerData goHome() {
		// The tutorial step and the started quests are written before MapHarness.restart so the
		// restarted game loads with them; the daily gift is taken so its window is out of the way
		// before the quest box is tapped.
		ActivityController<Game> game = GameHarness.start();
		game.get().getLevel().getPlayer().appearance.setTutorialStep(11);
		for (int quest : new int[] {154, 155, 156, 158, 172, 366}) {
			QuestManager.getQuestById(quest).markStarted();
		}
		MapHarness.restart(game);
		HudDriver.takeDailyGift();
		// Tapping quest 383's icon opens its panel, and back closes it again with the quest taken.
		GameHarness.tap(QuestJobsTest.boxOf("383").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		travel(2);
		// A condition that never holds makes runUntil just run the game for a full second, letting
		// the home map settle.
		GameHarness.runUntil(() -> false, 1000);
		return Game.instance.getLevel().getPlayer().appearance;
	}

	/** Opens the map window, taps the area in it and its Go, and waits for the area's map. */
	public static void travel(int area) {
		HudDriver.tapMapButton();
		MapWindow map = HudDriver.shownWindow(MapWindow.class);
		GameHarness.idle(500);
		((View) GameHarness.findText(map.getWindow().getDecorView(), LocaleManager.translate(AreaManager.getArea(area).name)).getParent()).performClick();
		HudDriver.tap(HudDriver.find(map.getFooterButton(), PImageButton.class));
		// Waits up to 20 s for the level to be the requested area with loading finished; the null
		// check covers the moment no level is set.
		assertTrue(GameHarness.runUntil(() -> Game.instance.getLevel() != null && Game.instance.getLevel().getLevelId() == area && !Game.levelLoading, 20000));
	}

	/** Opens the build menu and taps the garage cell's build button (its lowest part). */
	static void tapBuildCell() {
		// The build hint button must be visible before it is tapped, which is what goHome's quest
		// setup is for.
		assertEquals(View.VISIBLE, HudManager.getBuildHintButton().getVisibility());
		HudDriver.tap(HudManager.getBuildHintButton().getFrame());
		BuildMenu menu = HudDriver.shownWindow(BuildMenu.class);
		GameHarness.idle(300);
		View cell = menu.listView.getItemView(0);
		int boxWidth = ((BoxBase) cell.getTag()).boxWidth;
		// The tap lands at the cell's horizontal centre and boxWidth + 1 below its top, clamped to
		// the cell's last pixel row: a cell 200 high with boxWidth 150 is tapped at 151, one 120
		// high at 119.
		tap(menu.listView, cell.getLeft() + cell.getWidth() / 2, cell.getTop() + Math.min(cell.getHeight() - 1, boxWidth + 1));
		// A full second lets the menu close and the new building become Game's drag target.
		GameHarness.idle(1000);
	}

	/** Builds the garage and closes the windows its quest's end brings. */
	static ContractSprite build() {
		ContractSprite garage = place();
		// the garage is quest 383's task: the player closes the quest's window and the level up's
		GameHarness.pressBack(HudDriver.shownWindow(QuestCompleteDialog.class).getWindow());
		GameHarness.pressBack(HudDriver.shownWindow(LevelUpDialog.class).getWindow());
		return garage;
	}

	/** Builds the garage: the build button, a drag onto the open plot, the accept button. */
	public static ContractSprite place() {
		tapBuildCell();
		ContractSprite garage = Game.instance.getDragTarget();
		assertNotNull(garage);
		// the player grips it by its top left part: the bench next to where it comes up can lie
		// over the rest
		float fromX = garage.getBody().getX() + garage.getBody().getWidth() / 4;
		float fromY = garage.getBody().getY() + garage.getBody().getHeight() / 4;
		// the sprite takes the tile under the finger, less the grip offset and the icon offset
		Point to = FREE_TILE.toIsoGrid().toScreenPoint();
		// The target is the tile's screen point plus the grip offset (fromX less the body's X)
		// plus the icon size: a tile at 300, a grip offset of 20 and an icon size of 40 give 360.
		float toX = to.x + fromX - garage.getBody().getX() + garage.getObjectInfo().iconSize.x;
		float toY = to.y + fromY - garage.getBody().getY() + garage.getObjectInfo().iconSize.y;
		View surface = Game.instance.mRenderSurfaceView;
		long t = SystemClock.uptimeMillis();
		// The down, the two moves and the up share the down time t, with event times 50 ms apart;
		// the midpoint move gives the drag a step between start and end.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, screenX(fromX), screenY(fromY), 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, screenX((fromX + toX) / 2), screenY((fromY + toY) / 2), 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, screenX(toX), screenY(toY), 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, screenX(toX), screenY(toY), 0));
		GameHarness.idle(300);
		// The garage must be enabled once dropped before the accept is tapped.
		assertTrue(garage.isEnabled());
		// The accept is the ZoomButton inside the zoom panel; half a second then lets the build go
		// through.
		HudDriver.tap(HudDriver.find(HudManager.getZoomPanel(), ZoomButton.class).getFrame());
		GameHarness.idle(500);
		return garage;
	}

	/** A tap on the map object. */
	static void tapOnMap(ContractSprite sprite) {
		float x = sprite.getBody().getX() + sprite.getBody().getWidth() / 2;
		float y = sprite.getBody().getY() + sprite.getBody().getHeight() / 2;
		tap(Game.instance.mRenderSurfaceView, screenX(x), screenY(y));
		GameHarness.idle(300);
	}

	/**
	 * Walks up the parent chain from the view itself and returns the first view of the given type,
	 * or null once a parent is not a View, as at the window's root.
	 */
	static <T> T ancestor(View view, Class<T> type) {
		View v = view;
		while (v != null && !type.isInstance(v)) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		return type.cast(v);
	}

	/**
	 * A down and an up 50 ms later at the same point, in the view's own coordinates and with no
	 * move between, so the view receives a plain tap.
	 */
	public static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Maps a scene x to a surface pixel by its offset from the camera's left edge, scaled by
	 * surface width over camera width: camera min 100 and width 800 with a 400-pixel surface turn
	 * scene 300 into 100.
	 */
	static float screenX(float sceneX) {
		View v = Game.instance.mRenderSurfaceView;
		return (sceneX - Game.instance.getCamera().getMinX()) * v.getWidth() / Game.instance.getCamera().getWidth();
	}

	/**
	 * The same mapping for y, from the camera's top edge and the two heights.
	 */
	static float screenY(float sceneY) {
		View v = Game.instance.mRenderSurfaceView;
		return (sceneY - Game.instance.getCamera().getMinY()) * v.getHeight() / Game.instance.getCamera().getHeight();
	}
}
