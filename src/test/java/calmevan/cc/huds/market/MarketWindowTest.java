/*
 * Buys from the store through the HUD. openStore expands the button bar and taps its store button,
 * and tapWeapon clicks an entry of the shown tab's horizontal list. Each test sets gold to a known
 * balance and calls MarketManager.reset for full prices. It then checks the balance, the item
 * counts and, when gold is short, the not-enough-money offer leading to the bank. The controller
 * is kept in a field so the After method finishes the started game even when an assertion fails
 * midway.
 */
package calmevan.cc.huds.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.ItemManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.game.huds.objects.primitive.ZoomButton;

/** The store: the pistol (101) costs 100 money and comes with 10 shots. */
@RunWith(RobolectricTestRunner.class)
public class MarketWindowTest {
	/**
	 * The pistol's item id, counted in the inventory and expected in the player's list one.
	 */
	private static final int PISTOL = 101;
	private ActivityController<Game> game;

	@After
	public void finish() {
		// The field is null when the test failed before a game was started.
		if (game != null) {
			GameHarness.finish(game);
		}
	}

	@Test
	public void buyingAWeaponThePlayerCanAffordAddsItAndTakesItsPrice() throws Exception {
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		ItemManager inventory = Game.instance.getLevel().getPlayer().getItemManager();
		// Sets the balance to exactly 500, so the pistol's 100 leaves 400.
		player.addGold(500 - player.getGold());
		// full prices: no sale runs
		MarketManager.reset();
		// Shots already held are counted, so the check adds the pistol's 10 to them.
		int shots = inventory.getItemCount(PISTOL);

		tapWeapon(openStore(), 0);

		assertEquals(400, player.getGold());
		assertEquals(shots + 10, inventory.getItemCount(PISTOL));
		// The bought pistol is also expected in the player's list one.
		assertTrue(player.getListOne().contains(PISTOL));
	}

	@Test
	public void aWeaponThePlayerCantAffordOpensTheBankOffer() throws Exception {
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		ItemManager inventory = Game.instance.getLevel().getPlayer().getItemManager();
		player.addGold(50 - player.getGold());
		MarketManager.reset();
		int shots = inventory.getItemCount(PISTOL);

		tapWeapon(openStore(), 0);

		MessageDialog offer = GameHarness.waitForWindow(MessageDialog.class);
		String message = GameHarness.shownTexts(offer.getWindow().getDecorView()).toString();
		// The dialog's texts are joined by toString and searched for the trimmed translation, and
		// the joined text is the failure message, so a failure shows what the dialog said.
		assertTrue(message, message.contains(LocaleManager.translate("NotEnoughMoney1").trim()));
		// Neither the gold nor the pistol count may change when the player cannot pay.
		assertEquals(50, player.getGold());
		assertEquals(shots, inventory.getItemCount(PISTOL));

		// the offer's first button leads to the bank
		GameHarness.tap(offer.findViewById(R.id.ok_button));
		GameHarness.waitForWindow(BankWindow.class);
	}

	@Test
	public void theEnergyTabSellsAnEnergyItemOnceForItsPrice() throws Exception {
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		player.addGold(500 - player.getGold());
		MarketManager.reset();
		MarketWindow market = openStore();
		// The energy tab is chosen by tapping the parent of its translated label.
		HudDriver.tap((View) GameHarness.findText(market.getWindow().getDecorView(), LocaleManager.translate("shop_energy")).getParent());

		long coins = player.getCoins();
		// the energy drink (301) costs 3 gold
		tapWeapon(market, 0);

		// The energy item is paid in coins, so coins fall by 3 while gold stays at 500.
		assertEquals(coins - 3, player.getCoins());
		assertEquals(500, player.getGold());
		assertEquals(1, Game.instance.getLevel().getPlayer().getItemManager().getItemCount(301));
		// Only the energy item was bought, and no pistol came with it.
		assertEquals(0, Game.instance.getLevel().getPlayer().getItemManager().getItemCount(PISTOL));
	}

	/** Opens the HUD's button bar and taps its store button. */
	public static MarketWindow openStore() {
		// The bar is the buttons container's parent, and its last child is the button that expands
		// it.
		ViewGroup buttons = (ViewGroup) HudManager.getHudView().findViewById(R.id.ButtonsContainer);
		ViewGroup bar = (ViewGroup) buttons.getParent();
		GameHarness.tap(((ZoomButton) bar.getChildAt(bar.getChildCount() - 1)).getFrame());
		// 600 ms let the bar open before the store label is looked up inside the container.
		GameHarness.idle(600);
		View title = GameHarness.findText(buttons, LocaleManager.translate("shophint"));
		GameHarness.tap(((ZoomButton) title.getParent()).getFrame());
		return GameHarness.waitForWindow(MarketWindow.class);
	}

	/** Taps the item at the position in the shown tab (weapons, the first, unless another is chosen). */
	public static void tapWeapon(MarketWindow market, int position) {
		HorizontialListView list = HudDriver.find(market.getWindow().getDecorView(), HorizontialListView.class);
		// performItemClick gets the view, position and id of that entry, as the list passes them
		// for a touch.
		list.performItemClick(list.getItemView(position), position, list.getItemIdAtPosition(position));
		// 100 ms let the purchase, or the dialog it brings, run.
		GameHarness.idle(100);
	}
}
