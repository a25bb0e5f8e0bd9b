/*
 * Runs a local offer server for one test, points the static OfferWall.serverUrl at it and starts
 * the game. It then checks that the finished offer's coins are announced in a MessageDialog and
 * credited to the player. The previous URL is saved in @Before and restored in @After, so later
 * tests in the same process see the usual address.
 */
package com.calmevan.social.advertisment.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.garsanex.offerwall.LocalOfferServer;
import com.garsanex.offerwall.OfferWall;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.objects.player.PlayerData;

/** The coins of an offer the player finished come with the offer wall's answer at the start. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	private LocalOfferServer server;
	private String url;
	private ActivityController<Game> controller;

	@Before
	public void startOfferServer() throws Exception {
		server = LocalOfferServer.start("YOUR_OFFERWALL_SECRET");
		url = OfferWall.serverUrl;
		// Must be set before GameHarness.start, because the answer is expected with the game's
		// start-up.
		OfferWall.serverUrl = server.getUrl();
	}

	@After
	public void endGame() {
		if (controller != null) {
			GameHarness.finish(controller);
		}
		server.stop();
		OfferWall.serverUrl = url;
	}

	@Test
	public void finishedOffersCoinsAreCreditedAndShown() {
		// Added before the game starts, so the 30 coins are in the first answer. With a new
		// player's 10, that gives the 40 asserted below.
		server.addMoney("crimestory", 30);

		controller = GameHarness.start();
		MessageDialog message = GameHarness.waitForWindow(MessageDialog.class);
		List<String> texts = GameHarness.shownTexts(message.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.trim().equals("You earn 30 coins for participating in the offer")));

		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// a new player's 10 coins and the offer's 30
		assertEquals(40, player.getCoins());
	}
}
