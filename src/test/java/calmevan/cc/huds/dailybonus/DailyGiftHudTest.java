package calmevan.cc.huds.dailybonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.locale.LocaleManager;

@RunWith(RobolectricTestRunner.class)
public class DailyGiftHudTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void theDaysGiftIsPaidOnceAndNotTwice() throws Exception {
		ActivityController<Game> game = HudDriver.returningPlayer();
		long gold = Game.instance.getLevel().getPlayer().appearance.getGold();

		DailyGiftHud gift = HudDriver.shownWindow(DailyGiftHud.class);
		assertNotNull("the day's gift is offered", gift);
		// the top line offers the social networks' bonus, the "+5" of their buttons
		assertNotNull(GameHarness.findText(gift.getWindow().getDecorView(), "Connect to Facebook or Twitter and get 5 gold more."));
		HudDriver.tap((View) GameHarness.findText(gift.getWindow().getDecorView(), LocaleManager.translate("thanks")).getParent());

		// day 1 pays 200 gold
		assertEquals(gold + 200, Game.instance.getLevel().getPlayer().appearance.getGold());

		game = HudDriver.restart(game);
		assertNull("the same day's gift is not offered again", HudDriver.shownWindow(DailyGiftHud.class));
		assertEquals(gold + 200, Game.instance.getLevel().getPlayer().appearance.getGold());
	}
}
