package calmevan.cc.game;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startReachesPlayableMap() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.elravo.crimestory", Game.class.getName());
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, launch).setup();
		Game game = controller.get();
		for (SurfaceHolder.Callback cb : shadowOf(game.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(game.surfaceView.getHolder());
		}
		long end = System.currentTimeMillis() + 60000;
		while (Game.levelLoading && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		System.out.println("levelLoading=" + Game.levelLoading);
		assertNotNull(game.getLevel());
	}
}
