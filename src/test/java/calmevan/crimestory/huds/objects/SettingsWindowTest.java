/*
 * Checks three paths through the settings bar at the bottom of the HUD: the music toggle and how
 * it persists across a restart, sharing a screenshot with an invitation message, and saving a
 * screenshot then closing its menu so a touch on the map walks the player again. Each test starts
 * its own game, and quit tears down whatever HudDriver holds. openScreenshotMenu opens the bar and
 * taps its last button, and musicPlaying reads the sound manager's private track by reflection.
 */
package calmevan.crimestory.huds.objects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.a.a.d;

import com.elravo.crimestory.R;

import java.lang.reflect.Field;

import org.anddev.andengine.audio.music.Music;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.utils.TileCoord;

@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void musicToggleTurnsMusicOffAndTheSettingSurvivesARestart() throws Exception {
		ActivityController<Game> game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		SettingsWindow settings = HudManager.getBottomBar();
		assertTrue(SoundManager.isMusicEnabled());
		assertTrue(musicPlaying());

		// backFrame opens the bar, and 600 ms of idling lets it open before its button is tapped.
		HudDriver.tap(settings.backFrame);
		GameHarness.idle(600);
		HudDriver.tap(settings.primaryButton.getIcon());

		// One tap must change three things: the stored setting, the toggle's checked state and the
		// playing track.
		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(settings.primaryButton.isChecked());
		assertFalse(musicPlaying());

		// restart returns a new controller, and the checks after it read the new HUD.
		game = HudDriver.restart(game);

		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(HudManager.getBottomBar().primaryButton.isChecked());
		assertFalse(musicPlaying());
	}

	@Test
	public void shareSendsTheScreenshotToFacebookWithTheInvitation() throws Exception {
		d.signIn(new JSONObject().put("id", "4242").put("first_name", "Vito").put("last_name", "Rossi")
				.put("gender", "male").put("locale", "en_US").put("picture", "http://localhost/p.jpg"));
		ActivityController<Game> controller = MapHarness.startPastTutorial();
		HudDriver.takeDailyGift();
		View window = openScreenshotMenu(controller.get());
		HudDriver.tap((View) GameHarness.findText(window, LocaleManager.translate("Share")).getParent());

		assertTrue(GameHarness.runUntil(() -> !d.getPosts().isEmpty(), 10000));
		String message = d.getPosts().get(0).getString("message");
		// The message starts with the translated invitation, then a space and a link.
		assertTrue(message, message.startsWith(LocaleManager.translate("StartPlayingCrimeStory") + " http"));
		// The message holds no run of two spaces.
		assertFalse(message, message.contains("  "));
		d.signOut();
		MapHarness.close(controller);
	}

	/** Opens the settings bar and taps its screenshot button, the last of the bar. */
	private static View openScreenshotMenu(Game game) {
		SettingsWindow settings = HudManager.getBottomBar();
		View window = game.getWindow().getDecorView();
		HudDriver.tap(settings.backFrame);
		GameHarness.idle(600);
		// The screenshot button is the bar's last child, and its setting_img takes the tap.
		HudDriver.tap(settings.settingsFrame.getChildAt(settings.settingsFrame.getChildCount() - 1).findViewById(R.id.setting_img));
		// Waits up to 3 seconds for the translated "save" label; the title is then checked
		// untranslated.
		GameHarness.runUntil(() -> GameHarness.findText(window, LocaleManager.translate("save")) != null, 3000);
		assertNotNull("its title", GameHarness.findText(window, "Screenshot"));
		return window;
	}

	/** The background track the sound manager holds, as the engine's music player sees it. */
	private static boolean musicPlaying() throws Exception {
		// music is a static field, so it is read with get(null), and a null track counts as not
		// playing.
		Field field = SoundManager.class.getDeclaredField("music");
		field.setAccessible(true);
		Music music = (Music) field.get(null);
		return music != null && music.isPlaying();
	}

	@Test
	public void saveClosesTheScreenshotMenuAndTapsReachTheMapAgain() throws Exception {
		ActivityController<Game> controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		View window = openScreenshotMenu(game);
		HudDriver.tap((View) GameHarness.findText(window, LocaleManager.translate("save")).getParent());
		// After saving, the menu shows a Close label.
		GameHarness.runUntil(() -> GameHarness.findText(window, LocaleManager.translate("Close")) != null, 3000);
		HudDriver.tap((View) GameHarness.findText(window, LocaleManager.translate("Close")).getParent());
		GameHarness.idle(1000);
		// With the menu closed, no "save" label is left in the window.
		assertNull(GameHarness.findText(window, LocaleManager.translate("save")));

		// a finger on the window over free ground walks the player there
		PlayerCharacter player = game.getLevel().getPlayer();
		TileCoord target = MapHarness.freeGroundNear(game, player.getArea().position, 3);
		Point tile = target.toIsoGrid().toScreenPoint();
		// Turns the tile's screen point into window pixels: shift it by 8 and 4, subtract the
		// camera's minimum, and scale by window size over camera size. For example, a camera 800
		// wide on a 1600-pixel window doubles each distance.
		float x = (tile.x + 8 - game.getCamera().getMinX()) * window.getWidth() / game.getCamera().getWidth();
		float y = (tile.y + 4 - game.getCamera().getMinY()) * window.getHeight() / game.getCamera().getHeight();
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms later at the same point make a tap.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The tap passes through to the map only if the menu left no overlay, and the player must
		// reach the tile within 10 seconds.
		assertTrue(GameHarness.runUntil(() -> player.getArea().position.sameAs(target), 10000));
		MapHarness.close(controller);
	}
}
