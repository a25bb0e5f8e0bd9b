/*
 * Checks sales fetched from a local sales server: a market sale's timer on the HUD, a bank sale's
 * badge on its gold pack, and a market sale's lower price charged in the store. Before each test
 * the server starts and MarketManager.serverUrl points at it. After each test the game is
 * finished, the URL is put back and the server is stopped, so later tests use the saved URL.
 */
package calmevan.cc.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.bank.PurchaseWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.market.MarketWindowTest;
import calmevan.cc.objects.player.PlayerData;

/** Sales come from the game server (here the local stand-in) when the map is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {
	private LocalSalesServer server;
	private String url;
	private ActivityController<Game> game;

	@Before
	public void pointSalesAtLocalServer() throws Exception {
		server = LocalSalesServer.start();
		// Saved so it can be restored after the test, since serverUrl is static and outlives the
		// test.
		url = MarketManager.serverUrl;
		MarketManager.serverUrl = server.getUrl();
	}

	@After
	public void restore() {
		if (game != null) {
			// Finished before the URL is restored and the server stopped.
			GameHarness.finish(game);
		}
		MarketManager.serverUrl = url;
		server.stop();
	}

	@Test
	public void saleFetchedFromTheServerShowsItsTimer() throws Exception {
		// the pistol at half price for two hours
		server.addMarketSale(11, 101, 0.5, 0.5, 2 * 3600 * 1000L, 1, 1);
		// The sale is queued before the start, since sales are fetched when the map loads.
		game = GameHarness.start();
		View hud = HudManager.getHudView();
		TextView timer = (TextView) hud.findViewById(R.id.MarketSaleTimer);
		// 2 * 3600 * 1000 ms is two hours, shown as 02:00.
		GameHarness.runUntil(() -> timer.isShown() && "02:00".equals(timer.getText().toString()), 30000);
		assertTrue(timer.isShown());
		assertEquals("02:00", timer.getText().toString());
		// One request: the sale was fetched only once.
		assertEquals(1, server.getRequests().size());
		// Only a market sale was queued, so the bank badge stays hidden.
		assertFalse(hud.findViewById(R.id.BankSale).isShown());
	}

	@Test
	public void bankSaleShowsOnItsPack() throws Exception {
		// the first gold pack (45 coins) with the sale's bonus of 22 coins
		server.addBankSale(12, "com.elravo.crimestory.coins0045", 0, 2 * 3600 * 1000L, 1, 1);
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();

		GameHarness.tap(HudManager.getHudView().findViewById(R.id.Add));
		BankWindow bank = GameHarness.waitForWindow(BankWindow.class);
		((ViewGroup) bank.findViewById(R.id.BoxesLayout)).getChildAt(1).performClick();
		PurchaseWindow packs = GameHarness.waitForWindow(PurchaseWindow.class);

		// Packs are tagged by index, and tag 0 is the first pack, the one the sale names.
		View first = packs.getWindow().getDecorView().findViewWithTag(Integer.valueOf(0));
		assertTrue(first.findViewById(R.id.Sale).isShown());
		assertEquals(LocaleManager.translate("SaleOffer") + "\n22", ((TextView) first.findViewById(R.id.SaleText)).getText().toString());
		View second = packs.getWindow().getDecorView().findViewWithTag(Integer.valueOf(1));
		// The second pack has no sale, so its badge stays hidden.
		assertFalse(second.findViewById(R.id.Sale).isShown());
	}

	@Test
	public void marketSaleLowersThePriceTheStoreTakes() throws Exception {
		server.addMarketSale(13, 101, 0.5, 0.5, 2 * 3600 * 1000L, 1, 1);
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// Sets gold to exactly 500.
		player.addGold(500 - player.getGold());

		MarketWindow market = MarketWindowTest.openStore();
		// The price 50, with the sale applied, shows among the store's texts.
		assertTrue(GameHarness.shownTexts(market.getWindow().getDecorView()).contains("50"));
		MarketWindowTest.tapWeapon(market, 0);

		// 500 - 50 = 450: the store took the sale price.
		assertEquals(450, player.getGold());
	}
}
