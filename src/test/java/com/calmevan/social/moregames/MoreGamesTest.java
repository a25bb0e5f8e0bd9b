/*
 * Seeds the harness's more-games server with two games, taps the More games HUD button and reads
 * the list in the dialog that opens. It checks the row count, the texts each adapter row shows,
 * and the first request the game sent. Rows are rebuilt through the adapter rather than read from
 * the ListView's children, so rows that were never laid out still count.
 */
package com.calmevan.social.moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elravo.crimestory.R;

import java.util.ArrayList;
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
import com.calmevan.social.SocialDriver;

/** The More games button lists the games the maker's server sent. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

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
	public void moreGamesListsTheGamesTheServerSent() {
		LocalMoreGamesServer server = GameHarness.moreGamesServer;
		server.addGame("com.example.harbour", "Harbour Wars", "Fight for the docks.", null, 3, server.getIconUrl("harbour.png"));
		server.addGame("com.example.casino", "Night Casino", "Roll the dice.", null, 7, server.getIconUrl("casino.png"));

		SocialDriver.tapHudButton("MoreGamesHudButton");
		// The list fills only after the server answers. So this waits, bounded by 5000, for a
		// showing dialog whose list has both rows.
		GameHarness.runUntil(() -> listShown() != null && listShown().getCount() == 2, 5000);
		ListView list = listShown();
		assertNotNull("the more games window is not shown", list);
		assertEquals(2, list.getCount());
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build each row anew, as the list does when it
			// first shows it.
			collect(list.getAdapter().getView(i, null, list), texts);
		}
		assertTrue(texts.toString(), texts.contains("Harbour Wars") && texts.contains("Fight for the docks."));
		assertTrue(texts.toString(), texts.contains("Night Casino") && texts.contains("Roll the dice."));
		// The first request must name the game's package as proj.
		assertTrue(server.getRequests().get(0).contains("proj=com.elravo.crimestory"));
	}

	/** The texts of a row the list's adapter makes, as the list shows it. */
	private static void collect(View view, List<String> texts) {
		// Every TextView in the row is collected, including Buttons, since Button extends
		// TextView. Groups are then walked child by child.
		if (view instanceof android.widget.TextView) {
			texts.add(((android.widget.TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static ListView listShown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Returns the first showing dialog that holds a ListView under R.id.listview. It gives
			// null while none is up, which the wait at the call site relies on.
			if (d.isShowing() && d.findViewById(R.id.listview) instanceof ListView) {
				return (ListView) d.findViewById(R.id.listview);
			}
		}
		return null;
	}

}
