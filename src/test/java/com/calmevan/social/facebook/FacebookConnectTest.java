/*
 * Starts a returning player through HudDriver so the day's gift window is offered, and calls
 * d.signIn with a profile. It then taps the window's connect button and waits for a credit of
 * exactly 5 coins and for isLikeFb to turn true.
 */
package com.calmevan.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.a.a.d;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dailybonus.DailyGiftHud;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.crimestory.huds.objects.BigButton;

/** The daily gift window's Facebook connect pays its 5 coins once the player is signed in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookConnectTest {

	@After
	public void quit() {
		d.signOut();
		HudDriver.quit();
	}

	@Test
	public void connectWithSignInPaysAndMarksTheProfile() throws Exception {
		HudDriver.returningPlayer();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		DailyGiftHud gift = HudDriver.shownWindow(DailyGiftHud.class);
		assertNotNull("the day's gift is offered", gift);
		// Checked before the tap, so a later true can only come from connecting.
		assertFalse(player.isLikeFb());
		d.signIn(new JSONObject().put("id", "4242").put("first_name", "Vito").put("last_name", "Rossi")
				.put("gender", "male").put("locale", "en_US").put("picture", "http://localhost/p.jpg"));
		// Read after signIn, so only the tap's credit is measured.
		long coins = player.getCoins();

		View connect = GameHarness.findText(gift.getWindow().getDecorView(), LocaleManager.translate("connectGet"));
		// findText gives the label, and parents are climbed until the enclosing BigButton, which
		// is what takes the tap.
		while (!(connect instanceof BigButton)) {
			connect = (View) connect.getParent();
		}
		GameHarness.tap(connect);

		// Waits for exactly coins + 5, so a larger or smaller credit fails by timeout with this
		// message.
		assertTrue("connect paid nothing", GameHarness.runUntil(() -> player.getCoins() == coins + 5, 10000));
		assertTrue(player.isLikeFb());
	}
}
