/*
 * Starts a game, sets the tutorial step and queues a save marking area 2 as opened, then restarts
 * so the player begins in area 110 with the home available. The map window is opened, the home's
 * row is selected and its footer Go is tapped. The test waits for level 2 to finish loading and
 * checks that the map window closed.
 */
package calmevan.cc.huds.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.game.huds.objects.primitive.PImageButton;

@RunWith(RobolectricTestRunner.class)
public class MapWindowTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void goToLocationOnAnotherAreaLoadsThatArea() throws Exception {
		ActivityController<Game> game = HudDriver.start();
		// The tutorial step and the queued save are written before the restart so the new start
		// reads them.
		Game.instance.getLevel().getPlayer().appearance.setTutorialStep(3);
		// the player has opened the home before
		PlayerSaveData.getExistingInstance().queueProgressSave("area_2", false);
		HudDriver.restart(game);
		HudDriver.takeDailyGift();
		// The player starts in area 110, so going to area 2 is a real change of level.
		assertEquals(110, Game.instance.getLevel().getLevelId());

		HudDriver.tapMapButton();
		MapWindow map = HudDriver.shownWindow(MapWindow.class);
		GameHarness.idle(500);

		// the map opens on the first area, the home
		View home = (View) GameHarness.findText(map.getWindow().getDecorView(), LocaleManager.translate(AreaManager.getArea(2).name)).getParent();
		home.performClick();
		// Selecting an area shows the footer; the image button inside it is the Go that is tapped.
		assertEquals(View.VISIBLE, map.getFooterButton().getVisibility());
		HudDriver.tap(HudDriver.find(map.getFooterButton(), PImageButton.class));

		// Up to 20 s for a level that exists, is area 2 and is no longer loading.
		assertTrue(GameHarness.runUntil(() -> Game.instance.getLevel() != null && Game.instance.getLevel().getLevelId() == 2 && !Game.levelLoading, 20000));
		assertFalse(map.isShowing());
	}
}
