package calmevan.cc.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import calmevan.cc.service.ServiceMain;

/**
 * Starts Game as Android does, from its launcher intent, and plays the host's part and no more:
 * the game's service answers its bind, the media framework knows the logo video, the logo's
 * surface is created. Then it is the player's hands: taps, Back, the texts on screen.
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
		freshProcess();
		wallStart = System.currentTimeMillis();
		clockStart = SystemClock.uptimeMillis();
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, ServiceMain.class);
		service = Robolectric.buildService(ServiceMain.class, bind).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceMain.class),
				service.get().onBind(bind));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, launcherIntent()).setup();
		Game game = controller.get();
		for (SurfaceHolder.Callback cb : shadowOf(game.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(game.surfaceView.getHolder());
		}
		if (!runUntil(() -> Preloader.instance == null && game.getGameController() == null && !Game.levelLoading
				&& !loadingLevel(), 30000)) {
			throw new AssertionError("the first map did not become playable");
		}
		// The preloader's hide was posted to the main looper; its view goes 250 ms later.
		idle(250);
		return controller;
	}

	/**
	 * Whether a thread is still in Game.loadLevel, which ends the start: the level's own
	 * unloadLevel ("level ready") clears levelLoading before loadLevel is through.
	 */
	private static boolean loadingLevel() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(Game.class.getName()) && frame.getMethodName().equals("loadLevel")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each launch here stands for a fresh install, which on a device is a new process; the tests
	 * share one JVM. Game.onDestroy resets the game's static state for a later launch, all but the
	 * player's singleton, which a new process would not have either.
	 */
	private static void freshProcess() {
		try {
			java.lang.reflect.Field player = calmevan.cc.objects.player.PlayerCharacter.class.getDeclaredField("instance");
			player.setAccessible(true);
			player.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Ends the game as the process ends: its service, then the activity (pause, stop, destroy,
	 * where the game resets its static state), then the game's worker looper, so that nothing
	 * left on it reaches the next launch. Nothing runs on the main looper after the destroy.
	 */
	public static void finish(ActivityController<Game> controller) {
		service.destroy();
		controller.pause().stop().destroy();
		controller.get().background.quit2();
	}

	private static ServiceController<ServiceMain> service;

	/**
	 * Runs the main looper until the condition holds. The game's own threads (pack copy, data
	 * load) work in real time meanwhile, so the looper's clock keeps up with the real time since
	 * the launch, never faster (Robolectric's clock stands still while a call such as setup() runs).
	 */
	public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			long now = System.currentTimeMillis();
			if (now > end) {
				return false;
			}
			long behind = (now - wallStart) - (SystemClock.uptimeMillis() - clockStart);
			if (behind > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
			} else {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
		}
		return true;
	}

	/** Real time and looper time at the launch; runUntil keeps the two in step. */
	private static long wallStart = System.currentTimeMillis();
	private static long clockStart = SystemClock.uptimeMillis();

	/**
	 * Moves the main looper's clock on by the given game time, running what falls due; the real
	 * time runUntil keeps step with moves on as much.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		wallStart -= ms;
	}

	/** Runs the main looper until a game window of the class is showing, and returns it. */
	public static <T extends Dialog> T waitForWindow(Class<T> type) {
		List<T> found = new ArrayList<>();
		runUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (type.isInstance(d) && d.isShowing()) {
					found.add(type.cast(d));
					return true;
				}
			}
			return false;
		}, 10000);
		if (found.isEmpty()) {
			throw new AssertionError(type.getSimpleName() + " is not shown");
		}
		return found.get(0);
	}

	/** Taps the view in its middle as a finger does: a down and an up touch event. */
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		idle(100);
		MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		idle(100);
	}

	/** Presses and releases Back on the window, as the system hands the key to it. */
	public static void pressBack(Window window) {
		window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		window.getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
	}

	/** The shown TextView under the root whose text is the given one, or null. */
	public static TextView findText(View root, String text) {
		if (!root.isShown()) {
			return null;
		}
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown view of the class under the root, in tree order, or null. */
	public static <T extends View> T findShown(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findShown(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown TextViews under the view, in tree order. */
	public static List<String> shownTexts(View root) {
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
