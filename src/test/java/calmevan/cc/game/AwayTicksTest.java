/*
 * Checks what happens to the game while the player is away: energy refilled by the service's alarm
 * ticks, the alert countdown running out both in play and in absence, and the daily gift after a
 * long absence. leave stands for the player leaving: the looper's clock moves on with alarms
 * auto-scheduled so they fire. away adds the return. play advances the game one second at a time
 * and waits for the game's timer thread to take each tick. countdowns counts the pool's alert
 * tasks by reflection.
 */
package calmevan.cc.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elravo.crimestory.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.level.MapHarness;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.service.ServiceMain;
import calmevan.cc.utils.DayChecker;
import calmevan.cc.utils.timer.GameTimer;
import calmevan.cc.utils.timer.ScheduledTask;
import calmevan.crimestory.huds.objects.AlertBlock;

@RunWith(RobolectricTestRunner.class)
public class AwayTicksTest {

	@Test
	public void alarmTicksWhileAwayRefillEnergyOnReturn() {
		ActivityController<Game> controller = GameHarness.start();
		Game game = controller.get();
		// Starting from zero energy means every point seen afterwards came from the ticks while
		// away.
		game.getLevel().getPlayer().appearance.setEnergy(0);

		// 36 alarm ticks of 10 s while away: 360 s, two energy points at 180 s each
		away(controller, 365000);
		assertEquals(2, game.getLevel().getPlayer().appearance.getEnergy());
	}

	@Test
	public void oneAlertCountdownFallsASecondASecondAndEachEndLowersTheAlertByOneAndItsTimerGoesAt0AlsoWhileAway() throws Exception {
		ActivityController<Game> controller = MapHarness.startPastTutorial();
		Game game = controller.get();
		HudDriver.takeDailyGift();
		PlayerData player = game.getLevel().getPlayer().appearance;
		View timer = ((View) HudManager.getHudView().findViewById(R.id.AlertBlock).getParent()).findViewById(R.id.Time);

		// the crate's job raises the alert to 1; its countdown ends in play
		MapHarness.workAtCrate(game);
		assertTrue(GameHarness.runUntil(() -> player.getAlert() == 1, 60000));
		// the tick due now is taken first
		Thread.sleep(200);
		assertEquals(1, countdowns(game));
		int start = AlertBlock.countdownLeft;
		// With a condition that never holds, play runs all 5 seconds, so the countdown must be
		// exactly start - 5.
		play(() -> false, 5);
		assertEquals(start - 5, AlertBlock.countdownLeft);
		// Up to 700 one-second steps, ending early once the timer view is gone.
		play(() -> timer.getVisibility() == View.GONE, 700);
		assertEquals(0, player.getAlert());
		assertEquals(View.GONE, timer.getVisibility());
		assertEquals(0, countdowns(game));

		// again; with 5 minutes of it left the player leaves for 6: it ends while he is away
		MapHarness.workAtCrate(game);
		assertTrue(GameHarness.runUntil(() -> player.getAlert() == 1, 60000));
		// Plays on until at most 300 seconds (the 5 minutes) are left; away then moves the clock
		// 365 s on, past the countdown's end.
		play(() -> AlertBlock.countdownLeft <= 300, 700);
		away(controller, 365000);
		// Gives the game at most 5 seconds after the return to hide the timer.
		play(() -> timer.getVisibility() == View.GONE, 5);
		assertEquals(0, player.getAlert());
		assertEquals(View.GONE, timer.getVisibility());
	}

	@Test
	public void after62HoursAwayALaunchOnALaterDayOffersTheDaysGiftAndANewDaily() {
		ActivityController<Game> controller = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		controller.get().getLevel().getPlayer().appearance.setLastDay(yesterday);

		// the player leaves and the game ends; the service's alarm counts 62 h (223,200 s) before
		// he launches it again
		leave(controller, 62 * 3600 * 1000L);
		MapHarness.drainSaves();
		controller.destroy();
		controller = GameHarness.start();

		assertEquals(223200, controller.get().saveSlot);
		assertNotNull("the day's gift", HudDriver.shownWindow(DailyGiftHud.class));
		// a daily saved the day before is not kept
		assertTrue(DayChecker.shouldReset(yesterday.get(Calendar.DAY_OF_YEAR)));
	}

	/** The player leaves the game (the service's alarm ticks meanwhile) and comes back to it. */
	private static void away(ActivityController<Game> controller, long ms) {
		leave(controller, ms);
		// restart and resume bring the stopped game back to the front, as a return to it would.
		controller.restart().resume();
		// Waits at most 10 s of real time for the pause view to be detached and a save slot to be
		// set.
		GameHarness.runUntil(() -> controller.get().pauseView.getParent() == null && controller.get().saveSlot > 0, 10000);
	}

	/** The player leaves the game, and the service's alarm ticks for the time given. */
	private static void leave(ActivityController<Game> controller, long ms) {
		// With auto-scheduling on, the main looper runs the alarms the service sets as its clock
		// passes their times. This is what makes the idle below tick.
		ShadowAlarmManager.setAutoSchedule(true);
		controller.pause().stop();
		// the host's part: the game was the service's last client
		ServiceMain.getInstance().onUnbind(new Intent(controller.get(), ServiceMain.class));
		GameHarness.idle(ms);
	}

	/** The game runs on a second at a time, its timer ticking, until done or for at most the seconds. */
	private static void play(BooleanSupplier done, int seconds) throws InterruptedException {
		// done is checked before each second, so the loop stops as soon as it holds or after the
		// given count of seconds.
		for (int i = 0; i < seconds && !done.getAsBoolean(); i++) {
			int before = AlertBlock.countdownLeft;
			GameHarness.idle(1000);
			// the game's timer thread takes the second's tick
			for (int waited = 0; waited < 2000 && AlertBlock.countdownLeft == before; waited += 5) {
				Thread.sleep(5);
			}
			Thread.sleep(15);
		}
	}

	/** The alert countdown's tasks in the game's task pool. */
	private static long countdowns(Game game) throws ReflectiveOperationException {
		// GameTimer's private tasks list is read from the task pool by reflection, and each
		// ScheduledTask's private callback is matched by its class's simple name.
		Field tasks = GameTimer.class.getDeclaredField("tasks");
		tasks.setAccessible(true);
		Field callback = ScheduledTask.class.getDeclaredField("callback");
		callback.setAccessible(true);
		long found = 0;
		// Iterates over the array toArray returns rather than over the list itself.
		for (Object task : ((List<?>) tasks.get(game.getTaskPool())).toArray()) {
			if (callback.get(task).getClass().getSimpleName().equals("AlertTimerTick")) {
				found++;
			}
		}
		return found;
	}
}
