/*
 * Runs the bank purchase flow of a returning player under Robolectric, delivering the billing
 * service intents by hand and sending the game's purchase reports to a local HTTP server. Setup
 * points BillingUtils.baseUrl at that server and keeps the original URL and
 * BillingService.publicKey, which the teardown restores after finishing the game, so each test may
 * replace the key freely. The tests cover an unconfirmed purchase, a confirmed one and its replay,
 * one made after the game was left and resumed, and data signed by a mismatched key.
 */
package calmevan.cc.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.MarketBillingService;
import com.elravo.crimestory.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.bank.PurchaseWindow;
import calmevan.cc.objects.player.PlayerData;

/**
 * The bank: the player picks gold, then its first pack (45 coins), and the market's billing
 * service is asked for com.elravo.crimestory.coins0045. The market here is the stand-in, which
 * answers "user cancelled" unless the test confirms the purchase and signs the market's data with
 * its own key; the game's public key is then the test's.
 */
@RunWith(RobolectricTestRunner.class)
public class BankPurchaseTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Synchronized because the server's handler adds to it on the server's own thread while the
	 * test reads it.
	 */
	private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer reportServer;
	private String baseUrl;
	private String publicKey;
	/**
	 * The last purchase-state intent seen by deliverStartedServices, kept so a test can deliver it
	 * again.
	 */
	private Intent lastStateChange;
	private ActivityController<Game> game;

	@Before
	public void pointReportsAtLoopback() throws Exception {
		// Port 0 lets the system pick a free port, read back from getAddress to build the URL.
		reportServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		reportServer.createContext("/", exchange -> {
			reports.add(exchange.getRequestURI().getRawQuery());
			// A response length of -1 sends status 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		reportServer.start();
		baseUrl = BillingUtils.baseUrl;
		BillingUtils.baseUrl = "http://localhost:" + reportServer.getAddress().getPort() + "/billing?";
		publicKey = BillingService.publicKey;
	}

	@After
	public void restore() {
		if (game != null) {
			GameHarness.finish(game);
		}
		BillingUtils.baseUrl = baseUrl;
		BillingService.publicKey = publicKey;
		reportServer.stop(0);
	}

	@Test
	public void packBoughtWithTheStandInAsItIsCreditsNothing() throws Exception {
		PlayerData player = returningPlayer();
		long coins = player.getCoins();
		firstGoldPack().performClick();
		// A false condition keeps delivering started services for the whole limit before the coins
		// and reports are checked unchanged.
		GameHarness.runUntil(() -> {
			deliverStartedServices();
			return false;
		}, 1500);
		assertEquals(coins, player.getCoins());
		assertTrue(reports.isEmpty());
	}

	@Test
	public void confirmedPackCreditsItsCoinsOnce() throws Exception {
		PlayerData player = returningPlayer();
		storeConfirmsNextPurchase();
		long coins = player.getCoins();
		firstGoldPack().performClick();
		// the purchase is processed on the game's worker looper: the coins and the report come
		// before it marks the player a payer, its last step
		assertTrue(GameHarness.runUntil(() -> {
			deliverStartedServices();
			return player.getCoins() != coins && !reports.isEmpty() && PurchaseProcessor.donator;
		}, 10000));
		assertEquals(coins + 45, player.getCoins());
		// The report's raw query must carry the pack's amount, 45.
		assertTrue(reports.get(0), reports.get(0).contains("gamount=45"));
		// the player is a payer now
		assertTrue(PurchaseProcessor.donator);

		// the market's signed data comes again: its nonce is spent, nothing more is credited
		assertNotNull(lastStateChange);
		// A new service instance handles the same intent again, so a second credit would show in
		// the coins.
		Robolectric.buildService(BillingService.class, lastStateChange).create().startCommand(0, 1);
		GameHarness.runUntil(() -> false, 1000);
		assertEquals(coins + 45, player.getCoins());
	}

	@Test
	public void packConfirmedAfterTheGameWasLeftCreditsItsCoins() throws Exception {
		PlayerData player = returningPlayer();
		// the player leaves the game (Home) and comes back to it
		game.pause().stop();
		game.restart().resume();
		storeConfirmsNextPurchase();
		long coins = player.getCoins();
		firstGoldPack().performClick();
		assertTrue(GameHarness.runUntil(() -> {
			deliverStartedServices();
			return player.getCoins() == coins + 45;
		}, 10000));
	}

	@Test
	public void dataSignedWithAnotherKeyCreditsNothing() throws Exception {
		PlayerData player = returningPlayer();
		// keyPair() makes a fresh pair on every call, so the public key set here and the private
		// key signing below belong to different pairs.
		BillingService.publicKey = Base64.encodeToString(keyPair().getPublic().getEncoded(), Base64.NO_WRAP);
		MarketBillingService.confirmNextPurchase(app, keyPair().getPrivate());
		long coins = player.getCoins();
		firstGoldPack().performClick();
		assertTrue(GameHarness.runUntil(() -> {
			deliverStartedServices();
			return lastStateChange != null;
		}, 10000));
		// Waiting until the state-change intent arrived, then 1000 more, leaves time for the data
		// to be checked and refused.
		GameHarness.runUntil(() -> false, 1000);
		assertEquals(coins, player.getCoins());
		assertTrue(reports.isEmpty());
	}

	private PlayerData returningPlayer() {
		game = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		return Game.instance.getLevel().getPlayer().appearance;
	}

	/** The HUD's add-money button, the gold box in the bank, and the first pack's row. */
	private static View firstGoldPack() {
		GameHarness.tap(HudManager.getHudView().findViewById(R.id.Add));
		BankWindow bank = GameHarness.waitForWindow(BankWindow.class);
		// a spacer, the gold box, a spacer, the money box
		((ViewGroup) bank.findViewById(R.id.BoxesLayout)).getChildAt(1).performClick();
		PurchaseWindow packs = GameHarness.waitForWindow(PurchaseWindow.class);
		// The pack rows are tagged with their index, so tag 0 is the first pack.
		return packs.getWindow().getDecorView().findViewWithTag(Integer.valueOf(0));
	}

	/** The store confirms the next purchase with data signed by the key the game checks. */
	private void storeConfirmsNextPurchase() throws Exception {
		KeyPair keys = keyPair();
		BillingService.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
		MarketBillingService.confirmNextPurchase(app, keys.getPrivate());
	}

	private static KeyPair keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 1024-bit RSA pairs, generated anew on every call.
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	/**
	 * Plays Android's part for the commands BillingReceiver starts: each reaches a BillingService
	 * the system creates.
	 */
	private void deliverStartedServices() {
		Intent intent;
		// Drains every intent queued by startService; those for other components are dropped, and
		// each BillingService one runs on a newly built service with flags 0 and start id 1.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (!new ComponentName(app, BillingService.class).equals(intent.getComponent())) {
				continue;
			}
			if (BillingService.ACTION_PURCHASE_STATE_CHANGED.equals(intent.getAction())) {
				lastStateChange = intent;
			}
			Robolectric.buildService(BillingService.class, intent).create().startCommand(0, 1);
		}
	}
}
