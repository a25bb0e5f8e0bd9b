/*
 * Exercises the in-game help screen that sends players' questions to a support desk, with the desk
 * URL pointed at a local support server that records tickets, comments and requests. Each test
 * starts from a fresh process for the desk's singletons, a returning player and the daily gift
 * taken, then opens Help through the settings bar. The helpers wait on the view tree instead of
 * sleeping: waitForView waits by id and waitForText by a substring of shown text, each failing
 * after 10 seconds. Teardown closes any message and the screen, finishes the game, stops the
 * server and restores the URL.
 */
package calmevan.cc.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.MessageDialog;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.http.LocalSupportServer;
import ru.calmevan.zendesk.http.ZendeskHTTPRequest;
import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.sql.ZendeskDatabaseOpenHelper;

/** Help: questions to the support desk, their history, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class TicketsScreenTest {

	private LocalSupportServer server;
	/**
	 * The desk URL from before the test, restored in teardown.
	 */
	private String deskUrl;
	private ActivityController<Game> controller;

	@Before
	public void startGameAndDesk() throws Exception {
		// Runs before the game starts, so the desk's singletons are built again for this test's
		// server.
		freshProcess();
		server = LocalSupportServer.start();
		deskUrl = ZendeskHTTPRequest.serverUrl;
		ZendeskHTTPRequest.serverUrl = server.getUrl();
		controller = HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
	}

	@After
	public void endGameAndDesk() {
		if (controller != null) {
			// Dialogs are closed before the activity finishes, so none is left open when the game
			// goes away.
			closeScreen();
			GameHarness.finish(controller);
		}
		server.stop();
		ZendeskHTTPRequest.serverUrl = deskUrl;
	}

	@Test
	public void questionSentFromHelpAppearsInHistory() {
		TicketsScreen screen = openHelp();
		sendQuestion(screen, "player@mail.com", "My car is gone");
		assertMessage(ZendeskLanguage.getLanguage().getWindowMessageSuccessfullySended());

		tapText(screen, ZendeskLanguage.getLanguage().getHistory());
		TextView row = waitForText(screen, "My car is gone");
		assertTrue(row.getText().toString(), row.getText().toString().contains("player@mail.com"));
		// Exactly one ticket reached the server, with the question as its description.
		assertEquals(1, server.getTickets().size());
		assertEquals("My car is gone", server.getTickets().get(0).description);
	}

	@Test
	public void supportAnswerAndPlayersReplyAppearInTheTicketsComments() {
		TicketsScreen screen = openHelp();
		sendQuestion(screen, "player@mail.com", "My car is gone");
		assertMessage(ZendeskLanguage.getLanguage().getWindowMessageSuccessfullySended());
		LocalSupportServer.Ticket ticket = server.getTickets().get(0);
		// The server adds a support comment, so the thread holds the question, the answer and then
		// the reply: three comments, the reply last.
		server.answer(ticket.id, "Look behind the bar");

		tapText(screen, ZendeskLanguage.getLanguage().getHistory());
		((View) waitForText(screen, "My car is gone").getParent()).performClick();
		waitForText(screen, "Look behind the bar");
		// The first tap on submit opens the reply field; the second, after the text is filled in,
		// sends it.
		GameHarness.tap(screen.submitButton.getButton());
		EditText reply = (EditText) waitForView(screen, R.id.ticket_one_message_text);
		reply.setText("Found it, thanks");
		assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
		GameHarness.tap(screen.submitButton.getButton());

		// The sent reply is shown with the sender's email in front.
		waitForText(screen, "player@mail.com: Found it, thanks");
		assertEquals(3, ticket.comments.size());
		assertEquals("Found it, thanks", ticket.comments.get(2).value);
	}

	@Test
	public void answerWhileAwayTicksHelpAndHelpOpensOnHistory() throws Exception {
		TicketsScreen screen = openHelp();
		sendQuestion(screen, "player@mail.com", "My car is gone");
		assertMessage(ZendeskLanguage.getLanguage().getWindowMessageSuccessfullySended());
		// The screen is closed before the answer is posted, so the answer arrives while the player
		// is away.
		closeScreen();
		server.answer(server.getTickets().get(0).id, "Look behind the bar");

		// Reset again because restart keeps the process; without it the desk would keep its
		// objects from before the restart.
		freshProcess();
		controller = HudDriver.restart(controller);
		// The bottom bar's tick marks an unseen answer, and opening Help clears it, as the last
		// assertion checks.
		assertTrue(GameHarness.runUntil(() -> HudManager.getBottomBar().getTicked(), 10000));

		screen = openHelp();
		// Help opens straight on the history, where the answered ticket shows as pending.
		TextView row = waitForText(screen, "My car is gone");
		assertTrue(GameHarness.shownTexts((View) row.getParent())
				.contains(ZendeskLanguage.getLanguage().getStatusPending()));
		assertFalse(HudManager.getBottomBar().getTicked());
	}

	@Test
	public void emptyEmailOrTextKeepsSendOffAndABadEmailIsRefusedAndNothingIsSent() {
		TicketsScreen screen = openHelp();
		EditText email = (EditText) waitForView(screen, R.id.ticket_answer_email_input);
		TextView text = (TextView) waitForView(screen, R.id.ticket_answer_problem_input);

		email.setText("");
		text.setText("My car is gone");
		// Submit stays invisible while either field is empty, whichever one it is.
		assertEquals(View.INVISIBLE, screen.submitButton.getVisibility());
		email.setText("player@mail.com");
		text.setText("");
		assertEquals(View.INVISIBLE, screen.submitButton.getVisibility());

		// A malformed address is refused with the wrong-email message, and nothing is being sent.
		sendQuestion(screen, "player at mail.com", "My car is gone");
		assertMessage(ZendeskLanguage.getLanguage().getWindowMessageWrongEmail());
		assertFalse(screen.sending);
		// The condition is never true, so this is a fixed 500 ms wait that lets any stray request
		// reach the server before the check.
		GameHarness.runUntil(() -> false, 500);
		assertTrue(server.getRequests().isEmpty());
	}

	@Test
	public void withTheDeskStoppedTheScreenShowsTheConnectionErrorAndTheGameGoesOn() {
		// Stopping the server before sending makes the request fail to connect.
		server.stop();
		TicketsScreen screen = openHelp();
		sendQuestion(screen, "player@mail.com", "My car is gone");

		MessageDialog error = assertMessage(ZendeskLanguage.getLanguage().getWindowMessageConnectionFailed());
		assertTrue(GameHarness.shownTexts(error.getWindow().getDecorView())
				.contains(ZendeskLanguage.getLanguage().getWindowHeaderError()));
		assertFalse(screen.sending);
		closeScreen();
		assertFalse(error.isShowing());
		assertFalse(screen.isShowing());
		// After the error and close, the activity keeps running and the HUD is enabled again.
		assertFalse(controller.get().isFinishing());
		assertTrue(HudManager.isHudEnabled());
	}

	/**
	 * A test stands for a new install, a new process: the support desk's singletons (Zendesk and
	 * its database helper) are not yet made, as GameHarness.start() does for the player's.
	 */
	private static void freshProcess() throws ReflectiveOperationException {
		// Sets the static mInstance field of both classes to null; getDeclaredField throws if the
		// field is missing, which fails setup.
		for (Class<?> type : new Class<?>[] {Zendesk.class, ZendeskDatabaseOpenHelper.class}) {
			java.lang.reflect.Field instance = type.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Settings bar, then its Help button. */
	private static TicketsScreen openHelp() {
		View bar = HudManager.getBottomBar().getContainer();
		// back_frame opens the settings bar, and 600 ms of idling lets it open before a panel is
		// tapped.
		GameHarness.tap(bar.findViewById(R.id.back_frame));
		GameHarness.idle(600);
		ViewGroup panels = (ViewGroup) bar.findViewById(R.id.settings_frame);
		// The first panel's image is the Help button.
		GameHarness.tap(panels.getChildAt(0).findViewById(R.id.setting_img));
		return GameHarness.waitForWindow(TicketsScreen.class);
	}

	/** New question: email, text, Submit. */
	private static void sendQuestion(TicketsScreen screen, String email, String text) {
		((EditText) waitForView(screen, R.id.ticket_answer_email_input)).setText(email);
		((TextView) waitForView(screen, R.id.ticket_answer_problem_input)).setText(text);
		// Submit shows only once both fields hold text.
		assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
		GameHarness.tap(screen.submitButton.getButton());
	}

	/** The message window the screen shows, once it says the text. */
	private static MessageDialog assertMessage(String text) {
		MessageDialog message = GameHarness.waitForWindow(MessageDialog.class);
		// The text is the failure message, so a failed check names what was missing.
		assertNotNull(text, findPart(message.getWindow().getDecorView(), text));
		return message;
	}

	/** The player closes the message, if one shows, and the screen (the process outlives a test). */
	private static void closeScreen() {
		// Goes over every dialog shown so far, tapping OK on a showing message and Close on a
		// showing screen, then idling a second after each tap.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && (d instanceof MessageDialog || d instanceof TicketsScreen)) {
				GameHarness.tap(d.findViewById(d instanceof MessageDialog ? R.id.ok_button : R.id.CloseButton));
				GameHarness.idle(1000);
			}
		}
	}

	private static void tapText(TicketsScreen screen, String text) {
		TextView label = waitForText(screen, text);
		// A label sits inside a clickable parent, so the parent takes the tap.
		GameHarness.tap((View) label.getParent());
	}

	private static View waitForView(TicketsScreen screen, int id) {
		// A one-element array lets the lambda pass the view it found back out.
		View[] found = new View[1];
		// The view is looked up and stored in one step, and a view that is found but not shown
		// keeps the wait going.
		GameHarness.runUntil(() -> (found[0] = screen.findViewById(id)) != null && found[0].isShown(), 10000);
		assertNotNull(found[0]);
		return found[0];
	}

	/** The first shown text view of the screen whose text holds the part. */
	private static TextView waitForText(TicketsScreen screen, String part) {
		TextView[] found = new TextView[1];
		View root = screen.getWindow().getDecorView();
		GameHarness.runUntil(() -> (found[0] = findPart(root, part)) != null, 10000);
		// On failure, the message lists every shown text, to show what the screen held instead.
		assertNotNull(part + " not in " + GameHarness.shownTexts(root), found[0]);
		return found[0];
	}

	/**
	 * Depth-first, returns the first shown TextView whose text contains the part; hidden views are
	 * skipped, so text on a page not in view does not match.
	 */
	private static TextView findPart(View root, String part) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findPart(group.getChildAt(i), part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
