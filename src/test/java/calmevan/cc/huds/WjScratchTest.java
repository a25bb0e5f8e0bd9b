package calmevan.cc.huds;
// windowjobs-test

import android.view.MotionEvent;
import android.view.View;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.objects.player.PlayerData;

@RunWith(RobolectricTestRunner.class)
public class WjScratchTest {
	@Test
	public void music() throws Exception {
		org.robolectric.android.controller.ActivityController<Game> c = GameHarness.start();
		System.out.println("WJ music " + calmevan.cc.assets.SoundManager.isMusicEnabled());
		calmevan.cc.assets.SoundManager.setMusicEnabled(false);
		System.out.println("WJ before " + calmevan.cc.objects.player.PlayerSaveData.getExistingInstance().getProgress("save_time", false));
		c.pause();
		GameHarness.runUntil(() -> false, 1500);
		System.out.println("WJ saved " + calmevan.cc.objects.player.PlayerSaveData.getExistingInstance().getProgress("music_enabled", true) + " " + calmevan.cc.objects.player.PlayerSaveData.getExistingInstance().getProgress("last_level", false));
		c.stop().destroy(); c = GameHarness.start();
		System.out.println("WJ music after " + calmevan.cc.assets.SoundManager.isMusicEnabled());
	}
}
