package calmevan.crimestory.huds.objects;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.anddev.andengine.audio.music.Music;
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

		HudDriver.tap(settings.backFrame);
		GameHarness.idle(600);
		HudDriver.tap(settings.primaryButton.getIcon());

		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(settings.primaryButton.isChecked());
		assertFalse(musicPlaying());

		game = HudDriver.restart(game);

		assertFalse(SoundManager.isMusicEnabled());
		assertFalse(HudManager.getBottomBar().primaryButton.isChecked());
		assertFalse(musicPlaying());
	}

	/** The background track the sound manager holds, as the engine's music player sees it. */
	private static boolean musicPlaying() throws Exception {
		Field field = SoundManager.class.getDeclaredField("music");
		field.setAccessible(true);
		Music music = (Music) field.get(null);
		return music != null && music.isPlaying();
	}
}
