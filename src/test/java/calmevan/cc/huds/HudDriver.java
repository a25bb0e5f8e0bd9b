/*
 * Gathers player-like steps for tests on a running Game: taps made of dispatched touch events,
 * view searches, waits for dialogs through ShadowDialog, and launches, restarts and quits kept in
 * one static controller. restart and returningPlayer wait for PlayerSaveData's worker thread to
 * write what pause queued before tearing the activity down, so the relaunch reads it back. A test
 * that starts through start, restart or returningPlayer should end with quit.
 */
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
import calmevan.cc.hud.ChatAboveBox;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.level.MapHarness;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.progress.PhoneBox;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.utils.LooperThread;

/** What the player does on the windows: taps views, looks for texts, leaves and comes back. */
public final class HudDriver {
	private HudDriver() {
	}

	/** A finger down and up on the view. */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// Both events land at (1, 1) in the view's own coordinates, just inside its top-left
		// corner; up comes 50 ms after down.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		// 100 ms of idle lets the work the click posted run before the caller checks anything.
		GameHarness.idle(100);
	}

	/** The first view of the type under root, in tree order. */
	public static <T extends View> T find(View root, Class<T> type) {
		// Depth-first with the root before its children, so the first match in tree order wins;
		// null when none matches.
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

	/** Taps the quest's icon in the phone box, then the button of its task of that name. */
	public static void tapTask(String questId, String taskName) {
		// Every box of that quest gets a tap; the panel is then awaited.
		for (PhoneBox box : PhoneManager.getBoxes()) {
			if (box.getQuest().getQuestId().equals(questId)) {
				GameHarness.tap(box.getIconFrame());
			}
		}
		View row = GameHarness.findText(GameHarness.waitForWindow(QuestPanel.class).getWindow().getDecorView(), LocaleManager.translate(taskName));
		// The row is the nearest ancestor of the task's text that also holds the Forpurposes text.
		while (GameHarness.findText(row, LocaleManager.translate("Forpurposes")) == null) {
			row = (View) row.getParent();
		}
		// The parent of the button's text view takes the tap.
		GameHarness.tap((View) GameHarness.findText(row, LocaleManager.translate("Forpurposes")).getParent());
	}

	/** Whether the level of the id is loaded and playable, once it is, within 20 seconds. */
	public static boolean inLevel(int id) {
		// Polls for up to 20 s; false if the level never reaches that id or is still loading.
		return GameHarness.runUntil(() -> Game.instance.getLevel() != null && Game.instance.getLevel().getLevelId() == id && !Game.levelLoading, 20000);
	}

	/**
	 * Taps the NPC on the map (again where he is now, as he walks about) until the box above him
	 * opens, closing first a level-up window that covers the map, and the box of a passer-by who
	 * walked under the finger (a tap beside its buttons).
	 */
	public static ChatAboveBox tapNpc(int id) {
		Npc npc = Game.instance.getLevel().getObjectsById().get(id);
		// At most three tries, stopping early once the box shows with this NPC as FightManager's
		// target; the target info is returned even if the tries ran out.
		for (int i = 0; i < 3 && !(chatShown() && FightManager.getInstance().getTarget() == npc); i++) {
			closeLevelUp();
			if (chatShown()) {
				((View) FightManager.getInstance().getTargetInfo().getThirdHintView().getParent().getParent()).performClick();
				GameHarness.runUntil(() -> !chatShown(), 5000);
			}
			// The NPC's centre is read again on every try, as he may have moved.
			MapHarness.tapScene(Game.instance, npc.getBody().getX() + npc.getBody().getWidth() / 2, npc.getBody().getY() + npc.getBody().getHeight() / 2);
			GameHarness.runUntil(HudDriver::chatShown, 8000);
		}
		return FightManager.getInstance().getTargetInfo();
	}

	/** Closes the level-up window if one has opened: the map takes no taps and no travel under it. */
	public static void closeLevelUp() {
		// A never-true condition makes this simply run the game for a second, giving a level-up
		// window time to open.
		GameHarness.runUntil(() -> false, 1000);
		// Only the latest dialog is checked; an older level-up window under another is left open.
		if (ShadowDialog.getLatestDialog() instanceof LevelUpDialog && ShadowDialog.getLatestDialog().isShowing()) {
			GameHarness.pressBack(ShadowDialog.getLatestDialog().getWindow());
		}
	}

	private static boolean chatShown() {
		return FightManager.getInstance().getTargetInfo() != null && FightManager.getInstance().getTargetInfo().getThirdHintView().isShown();
	}

	/** The latest window shown, once it is of the type and showing; null if none comes. */
	public static <T extends Dialog> T shownWindow(Class<T> type) {
		GameHarness.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 5000);
		// the player looks at it a moment (the game pauses 50 ms after a window shows)
		GameHarness.idle(300);
		Dialog latest = ShadowDialog.getLatestDialog();
		// Checked again after the idle, as the window may have closed in the meantime.
		return type.isInstance(latest) && latest.isShowing() ? type.cast(latest) : null;
	}

	/** Takes the day's gift when the game offers one (Thanks). */
	public static void takeDailyGift() {
		DailyGiftHud gift = shownWindow(DailyGiftHud.class);
		if (gift != null) {
			// The parent of the thanks text takes the tap.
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
			// A missing worker field fails the test as an error rather than a checked exception.
			throw new AssertionError(e);
		}
		GameHarness.runUntil(saved::get, 10000);
		// The old activity is destroyed before the relaunch, and start makes the new one the
		// tracked activity.
		controller.stop().destroy();
		return start();
	}

	/**
	 * Replaced by each start, so quit closes only the latest launch.
	 */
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
		// Skipped when the activity is already destroyed, as after restart; the field is cleared
		// either way.
		if (current != null && !current.get().isDestroyed()) {
			current.pause().stop().destroy();
		}
		current = null;
	}

	/** A player who has been through the intro before and launches the game again. */
	public static ActivityController<Game> returningPlayer() {
		ActivityController<Game> controller = start();
		// Tutorial step 3 is set on the live player, and restart saves it, so the relaunch starts
		// past the intro.
		Game.instance.getLevel().getPlayer().appearance.setTutorialStep(3);
		return restart(controller);
	}
}
