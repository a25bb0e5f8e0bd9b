/*
 * Covers the daily gift window. In the first test a returning player is offered the day's gift,
 * taking it pays day 1's 200 gold, and a restart on the same day neither offers nor pays it again.
 * The second test writes a reward series and a last day into PlayerData and restarts so the game
 * reads them. It measures each gift through the gold difference around takeDailyGift, showing that
 * a missed day starts the series over and the following day pays day 2.
 */
package calmevan.cc.huds.dailybonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftHudTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void theDaysGiftIsPaidOnceAndNotTwice() throws Exception {
		// Gold is read while the gift window is still open, so the difference below covers only
		// the gift.
		ActivityController<Game> game = HudDriver.returningPlayer();
		long gold = Game.instance.getLevel().getPlayer().appearance.getGold();

		DailyGiftHud gift = HudDriver.shownWindow(DailyGiftHud.class);
		assertNotNull("the day's gift is offered", gift);
		// the top line offers the social networks' bonus, the "+5" of their buttons
		assertNotNull(GameHarness.findText(gift.getWindow().getDecorView(), "Connect to Facebook or Twitter and get 5 gold more."));
		// The thanks label's parent is the element that takes the tap.
		HudDriver.tap((View) GameHarness.findText(gift.getWindow().getDecorView(), LocaleManager.translate("thanks")).getParent());

		// day 1 pays 200 gold
		assertEquals(gold + 200, Game.instance.getLevel().getPlayer().appearance.getGold());

		// restart returns a new controller, which replaces the old one for the rest of the test.
		game = HudDriver.restart(game);
		assertNull("the same day's gift is not offered again", HudDriver.shownWindow(DailyGiftHud.class));
		assertEquals(gold + 200, Game.instance.getLevel().getPlayer().appearance.getGold());
	}

	@Test
	public void afterAMissedDayTheSeriesStartsAgainAndItsNextDayPaysDay2() throws Exception {
		ActivityController<Game> game = HudDriver.start();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		player.setTutorialStep(3);
		// days 1 and 2 were taken, then a day was missed
		player.setRewardsReceived(new boolean[] {true, true, false, false, false});
		player.setLastDay(daysAgo(2));
		game = HudDriver.restart(game);
		assertEquals(200, goldOfTheDaysGift());

		// the next day
		Game.instance.getLevel().getPlayer().appearance.setLastDay(daysAgo(1));
		game = HudDriver.restart(game);
		assertEquals(300, goldOfTheDaysGift());
	}

	/**
	 * Returns what the gift window pays, as the balance after takeDailyGift less the balance
	 * before it.
	 */
	private static long goldOfTheDaysGift() {
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		long gold = player.getGold();
		HudDriver.takeDailyGift();
		return player.getGold() - gold;
	}

	/**
	 * Today in the default time zone moved back by the given number of days; Calendar.add carries
	 * across month and year boundaries.
	 */
	private static Calendar daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -days);
		return day;
	}
}
