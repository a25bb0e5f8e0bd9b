/*
 * Drives the Social window as a player would, through SocialDriver and GameHarness, to redeem
 * codes against the harness's game server. Each test then checks the MessageDialog that follows
 * and the player's coins and gold. Every test seeds the server first, with a code or a registered
 * friend and a referral bonus, because the server is asked only when the code is sent. redeem only
 * sends the code. assertMessage waits for the resulting MessageDialog, checks its text and closes
 * it, so the steps must run in that order.
 */
package com.calmevan.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.dialogs.PromoWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;

/** A gift code or a friend's code typed in the Social window, checked by the game server. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

	private ActivityController<Game> controller;

	@Before
	public void startGame() {
		controller = SocialDriver.startPastTheIntro();
	}

	@After
	public void endGame() {
		if (controller != null) {
			GameHarness.finish(controller);
		}
	}

	@Test
	public void acceptedCodeCreditsItsCoins() {
		// Registered as GIFT25 while the player types GIFT-25, so the test expects the two to
		// match. The 25 is the amount that the message and the credit are checked against.
		GameHarness.gameServer.addCode("GIFT25", 2, 25);
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		long coins = player.getCoins();

		redeem("GIFT-25");

		// The translated template holds @? where the amount goes, so 25 gives the expected line
		// with 25 in it.
		assertMessage(LocaleManager.translate("CorrectCodeCoins").replace("@?", "25"));
		// The credit may land after the message appears, so this waits, bounded by 2000, for any
		// change before asserting exactly coins + 25.
		GameHarness.runUntil(() -> player.getCoins() != coins, 2000);
		assertEquals(coins + 25, player.getCoins());
	}

	@Test
	public void refusedCodeShowsTheCodesMessageAndCreditsNothing() {
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		long coins = player.getCoins();
		long gold = player.getGold();

		// No such code was added on the server, so this is the refused case.
		redeem("NOSUCHCODE");

		assertMessage(LocaleManager.translate("IncorrectCode"));
		assertEquals(coins, player.getCoins());
		assertEquals(gold, player.getGold());
	}

	@Test
	public void friendsCodeCreditsTheReferralBonus() {
		// register gives the record of another device's player, and its code is what this player
		// types as the friend's code.
		String friend = GameHarness.gameServer.register("a-friends-device").code;
		// These come back below as gold + 300 and coins + 5, which shows which argument feeds
		// which currency.
		GameHarness.gameServer.setReferralBonus(300, 5);
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		long coins = player.getCoins();
		long gold = player.getGold();

		SocialDriver.tapHudButton("SocialHudButton");
		View root = GameHarness.waitForWindow(PromoWindow.class).getWindow().getDecorView();
		// Index 2 of SelectionLayout is the friend-code box, and the Go inside that entry opens
		// its page. redeem uses the first Go in the window, and the invite page is index 1.
		GameHarness.tap(((ViewGroup) root.findViewById(R.id.SelectionLayout)).getChildAt(2).findViewById(R.id.Go));
		// Gives the page switch time before E4 is looked up.
		GameHarness.idle(300);
		((EditText) root.findViewById(R.id.E4)).setText(friend);
		GameHarness.tap(root.findViewById(R.id.CheckButton));

		assertMessage(LocaleManager.translate("ReffererComplete"));
		// Unlike acceptedCodeCreditsItsCoins, there is no wait here: the bonus is expected to be
		// credited by the time the message shows.
		assertEquals(coins + 5, player.getCoins());
		assertEquals(gold + 300, player.getGold());
		// The server must also record the friend's code as this player's inviter, looked up by the
		// player's user id.
		assertEquals(friend, GameHarness.gameServer.getPlayer(player.getUserId()).inviter);
	}

	@Test
	public void refusedTwitterSignInLeavesNoDialogAndCodesStillWork() {
		// Seeded first, so that the redeem at the end shows the failed Twitter sign-in left the
		// window usable.
		GameHarness.gameServer.addCode("TWEET10", 2, 10);
		SocialDriver.tapHudButton("SocialHudButton");
		PromoWindow window = GameHarness.waitForWindow(PromoWindow.class);
		View root = window.getWindow().getDecorView();
		// Index 1 of SelectionLayout is the invite box with the share buttons, as in
		// FacebookPostTest.
		GameHarness.tap(((ViewGroup) root.findViewById(R.id.SelectionLayout)).getChildAt(1).findViewById(R.id.Go));
		GameHarness.idle(300);
		// share the code on Twitter: the sign-in stand-in refuses
		GameHarness.tap((View) GameHarness.findText(root, "Twitter").getParent());
		// The toast text is literal English, not a translated key. The 10000 only bounds the wait.
		assertTrue(GameHarness.runUntil(() -> "Twitter connection failed".equals(ShadowToast.getTextOfLatestToast()), 10000));
		GameHarness.idle(500);
		// The check is that no ProgressDialog is still up, not merely that the toast appeared.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		// Leaves the invite page through its translated Back label before redeem starts over from
		// the HUD button.
		GameHarness.tap((View) GameHarness.findText(root, LocaleManager.translate("Back")).getParent());

		redeem("TWEET10");
		assertMessage(LocaleManager.translate("CorrectCodeCoins").replace("@?", "10"));
	}

	/** Social button, the gift code box's Go, the code in the field, Send. */
	private static void redeem(String code) {
		SocialDriver.tapHudButton("SocialHudButton");
		PromoWindow window = GameHarness.waitForWindow(PromoWindow.class);
		View root = window.getWindow().getDecorView();
		// findViewById returns the first R.id.Go in the tree, which these tests take to be the
		// gift-code box's. The other boxes are reached by index in SelectionLayout.
		GameHarness.tap(root.findViewById(R.id.Go));
		GameHarness.idle(300);
		EditText field = (EditText) root.findViewById(R.id.E4);
		// A null here means the tap did not open the page. Asserting gives this message instead of
		// a NullPointerException at setText.
		assertNotNull("the gift code page is not shown", field);
		field.setText(code);
		// Only sends the code; the caller reads the answer with assertMessage.
		GameHarness.tap(root.findViewById(R.id.CheckButton));
	}

	/** The message window the game shows, once it says the text (the window indents it). */
	static void assertMessage(String text) {
		MessageDialog message = GameHarness.waitForWindow(MessageDialog.class);
		List<String> texts = GameHarness.shownTexts(message.getWindow().getDecorView());
		// trim() drops the window's indent. texts.toString() becomes the failure message, so a
		// mismatch lists what was actually shown.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.trim().equals(text)));
		// The player closes it: the window outlives the game in this process (the next test's game).
		GameHarness.tap(message.findViewById(R.id.CloseButton));
		// Lets the close finish before the test goes on.
		GameHarness.idle(1000);
	}

}
