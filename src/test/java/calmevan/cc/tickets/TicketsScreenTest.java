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

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.sex.SexSelectDialog;
import calmevan.game.huds.objects.primitive.PFooterButton;

import ru.calmevan.zendesk.http.LocalSupportServer;
import ru.calmevan.zendesk.http.ZendeskHTTPRequest;
import ru.calmevan.zendesk.localization.ZendeskLanguage;

@RunWith(RobolectricTestRunner.class)
public class TicketsScreenTest {

	private LocalSupportServer server;
	private ActivityController<Game> controller;

	@Before
	public void setUp() throws Exception {
		server = LocalSupportServer.start();
		ZendeskHTTPRequest.serverUrl = server.getUrl();
		controller = GameHarness.start();
		// the new player's first screens: the comics, then the sex choice
		GameHarness.waitForWindow(ComicsWindow.class).findViewById(R.id.Skip).performClick();
		Dialog sex = GameHarness.waitForWindow(SexSelectDialog.class);
		GameHarness.tap(sex.findViewById(R.id.MalePhoto));
		GameHarness.tap(GameHarness.findShown(sex.getWindow().getDecorView(), PFooterButton.class).getButton());
		for (int i = 0; i < 10; i++) {
			GameHarness.idle(500);
			System.out.println("TJ hud=" + HudManager.isHudEnabled() + " " + ShadowDialog.getShownDialogs());
		}
	}

	@After
	public void tearDown() {
		GameHarness.finish(controller);
		server.stop();
	}

	@Test
	public void questionSentFromHelpAppearsInHistory() {
		TicketsScreen screen = openHelp();
		sendQuestion(screen, "player@mail.com", "My car is gone");

		assertEquals(1, server.getTickets().size());
		assertEquals("My car is gone", server.getTickets().get(0).description);
		tapTab(screen, ZendeskLanguage.getLanguage().getHistory());
		TextView row = waitForText(screen, "My car is gone");
		assertTrue(row.getText().toString(), row.getText().toString().contains("player@mail.com"));
	}

	// etc
	private TicketsScreen openHelp() {
		View bar = HudManager.getBottomBar().getContainer();
		System.out.println("TJ hud=" + HudManager.isHudEnabled() + " " + ShadowDialog.getShownDialogs());
		GameHarness.tap(bar.findViewById(R.id.back_frame));
		GameHarness.idle(600);
		ViewGroup panels = (ViewGroup) bar.findViewById(R.id.settings_frame);
		GameHarness.tap(panels.getChildAt(0).findViewById(R.id.setting_img));
		return GameHarness.waitForWindow(TicketsScreen.class);
	}

	private void sendQuestion(TicketsScreen screen, String email, String text) {
		View root = screen.getWindow().getDecorView();
		((EditText) root.findViewById(R.id.ticket_answer_email_input)).setText(email);
		((TextView) root.findViewById(R.id.ticket_answer_problem_input)).setText(text);
		assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
		GameHarness.tap(screen.submitButton.getButton());
		MessageDialog done = GameHarness.waitForWindow(MessageDialog.class);
		System.out.println("TJ " + GameHarness.shownTexts(done.getWindow().getDecorView()));
	}

	private void tapTab(TicketsScreen screen, String title) {
		TextView label = findText(screen.getWindow().getDecorView(), title);
		assertNotNull(title, label);
		GameHarness.tap((View) label.getParent());
	}

	private TextView waitForText(TicketsScreen screen, String part) {
		TextView[] found = new TextView[1];
		GameHarness.runUntil(() -> (found[0] = findPart(screen.getWindow().getDecorView(), part)) != null, 10000);
		assertNotNull(part + " not in " + GameHarness.shownTexts(screen.getWindow().getDecorView()), found[0]);
		return found[0];
	}

	private static TextView findText(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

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
