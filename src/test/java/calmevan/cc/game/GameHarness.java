package calmevan.cc.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import calmevan.cc.service.ServiceMain;

/**
 * Starts Game as Android does, from its launcher intent, and plays the host's part: the game's
 * service answers its bind, the media framework knows the logo video, the logo's surface is created.
 */
public final class GameHarness {
	private GameHarness() {
	}

	public static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.elravo.crimestory", Game.class.getName());
	}

	/** Launches Game and runs the main looper until the first map is playable. */
	public static ActivityController<Game> start() {
		calmevan.cc.config.Paths.inited = true; org.robolectric.shadows.ShadowLog.stream = System.out; // DBG
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, ServiceMain.class);
		ServiceMain service = Robolectric.buildService(ServiceMain.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMain.class),
				service.onBind(bind));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, launcherIntent()).setup();
		Game game = controller.get();
		for (SurfaceHolder.Callback cb : shadowOf(game.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(game.surfaceView.getHolder());
		}
		runUntil(() -> !Game.levelLoading, 20000);
		return controller;
	}

	/**
	 * Runs the main looper in 50 ms steps of its clock until the condition holds; the game's own
	 * threads (pack copy, data load) run meanwhile, so real time is given them only while waiting.
	 */
	public static boolean runUntil(java.util.function.BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.out.println("DBG " + e.getKey()); for (StackTraceElement el : e.getValue()) System.out.println("DBG    " + el); }
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.yield();
		}
		return true;
	}
}
