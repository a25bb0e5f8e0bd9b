package calmevan.cc.huds;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.LooperThread;

/** What the player does on the windows: taps views, looks for texts, leaves and comes back. */
public final class HudDriver {
	private HudDriver() {
	}

	/** A finger down and up on the view. */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		GameHarness.idle(100);
	}

	/** The first view of the type under root, in tree order. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The Profile button of the HUD's button bar. */
	public static void tapProfileButton() {
		tap(find(HudManager.getHudView(), ProfileHudButton.class).getFrame());
	}

	/** The Map button of the HUD's button bar. */
	public static void tapMapButton() {
		tap(HudManager.mapHintButton.getFrame());
	}

	/** The latest window shown, once it is of the type and showing; null if none comes. */
	public static <T extends Dialog> T shownWindow(Class<T> type) {
		GameHarness.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 5000);
		// the player looks at it a moment (the game pauses 50 ms after a window shows)
		GameHarness.idle(300);
		Dialog latest = ShadowDialog.getLatestDialog();
		return type.isInstance(latest) && latest.isShowing() ? type.cast(latest) : null;
	}

	/** Takes the day's gift when the game offers one (Thanks). */
	public static void takeDailyGift() {
		DailyGiftHud gift = shownWindow(DailyGiftHud.class);
		if (gift != null) {
			tap((View) GameHarness.findText(gift.getWindow().getDecorView(), LocaleManager.translate("thanks")).getParent());
		}
	}

	/** The player leaves the game (it saves on pause) and launches it again. */
	public static ActivityController<Game> restart(ActivityController<Game> controller) {
		// the player plays a moment before leaving: what the start posted has run
		GameHarness.runUntil(() -> false, 2000);
		controller.pause();
		// the save is written by the save worker thread: wait until it has done what pause queued
		AtomicBoolean saved = new AtomicBoolean();
		try {
			Field worker = PlayerSaveData.class.getDeclaredField("worker");
			worker.setAccessible(true);
			((LooperThread) worker.get(PlayerSaveData.getExistingInstance())).post(() -> saved.set(true));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GameHarness.runUntil(saved::get, 10000);
		controller.stop().destroy();
		return start();
	}

	private static ActivityController<Game> current;

	/** Launches the game; quit() closes it when the test ends. */
	public static ActivityController<Game> start() {
		current = GameHarness.start();
		return current;
	}

	/**
	 * The player closes the game. Tests end with it: the game resets its static state only when it
	 * is destroyed, and the next test's game must find it as a new process would.
	 */
	public static void quit() {
		if (current != null && !current.get().isDestroyed()) {
			current.pause().stop().destroy();
		}
		current = null;
	}

	/** A player who has been through the intro before and launches the game again. */
	public static ActivityController<Game> returningPlayer() {
		ActivityController<Game> controller = start();
		Game.instance.getLevel().getPlayer().appearance.setTutorialStep(3);
		return restart(controller);
	}
}
