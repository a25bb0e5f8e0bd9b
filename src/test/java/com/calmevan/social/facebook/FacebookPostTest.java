/*
 * Each test starts a game past the intro, adds a quest whose only task counts Facebook posts,
 * opens the Social window's invite box and taps its Facebook button. The outcome is read from
 * three places: the latest toast, the task's progress, and the list from d.getPosts. The failing
 * case also checks the player's coins. The quest is built in @Before from the map shape the quest
 * data uses, and both tests reach its task through shareTask.
 */
package com.calmevan.social.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.d;
import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import com.calmevan.social.SocialDriver;
import calmevan.cc.huds.dialogs.PromoWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.progress.Task;
import calmevan.crimestory.huds.objects.BigButton;

/**
 * The Facebook button of the Social window's invite page posts the player's invite to
 * the feed. Not signed in, the post fails and nothing is counted; signed in, a quest task that
 * asks for a Facebook post counts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookPostTest {

	private ActivityController<Game> controller;
	private Task shareTask;

	@Before
	public void startGame() {
		d.signOut();
		controller = SocialDriver.startPastTheIntro();
		// A quest in the phone whose one task is a Facebook post (count type 7), as the quest data
		// gives one.
		Map<String, Object> task = new HashMap<String, Object>();
		task.put("name", "quest_900_task");
		task.put("elem", "");
		task.put("counttype", "7");
		task.put("count", "1");
		task.put("pcount", "1");
		task.put("object", "");
		task.put("area", "");
		task.put("icon", "quest/icon_quest_npc_work_01.png");
		List<Object> tasks = new ArrayList<Object>();
		tasks.add(task);
		Map<String, Object> quest = new HashMap<String, Object>();
		quest.put("quest", "900");
		quest.put("group", "22");
		quest.put("ord", "9");
		quest.put("subject", "1");
		quest.put("personage", "110-83");
		quest.put("img", "quest/icon_quest_npc_work_01.png");
		quest.put("title", "quest_900_title");
		quest.put("finish", "quest_900_finish");
		quest.put("descr", "quest_900_descr");
		quest.put("elemid", "83");
		// The tasks go under "task" as a List of maps, inside the map the Quest constructor reads.
		quest.put("task", tasks);
		Quest q = new Quest(quest);
		// The quest is registered with PhoneManager and started before any tap, so a post can be
		// counted against it.
		PhoneManager.addQuest(q);
		q.startQuest();
		// get(0) is the only task, the one built from the map above.
		shareTask = q.getTasks().get(0);
	}

	@After
	public void endGame() {
		d.signOut();
		if (controller != null) {
			GameHarness.finish(controller);
		}
	}

	@Test
	public void postWithoutSignInFailsAndCountsNothing() {
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		long coins = player.getCoins();

		tapFacebook();

		assertToast(LocaleManager.translate("FailedToPublish"));
		// A failed post must leave the task at 0.
		assertEquals(0, shareTask.progress);
		assertEquals(coins, player.getCoins());
		assertTrue(d.getPosts().isEmpty());
	}

	@Test
	public void postWithSignInCountsTheShareForTheQuest() throws Exception {
		d.signIn(new JSONObject().put("id", "4242").put("first_name", "Vito").put("last_name", "Rossi")
				.put("gender", "male").put("locale", "en_US").put("picture", "http://localhost/p.jpg"));

		tapFacebook();

		assertToast(LocaleManager.translate("StreamPublishedFacebook"));
		// The count may follow the toast, so progress is waited for, bounded by 2000, before it is
		// asserted.
		GameHarness.runUntil(() -> shareTask.progress == 1, 2000);
		assertEquals(1, shareTask.progress);
		assertEquals(1, d.getPosts().size());
		// The one post's string form must contain the player's unique code, and the whole post is
		// the failure message.
		assertTrue(d.getPosts().get(0).toString(),
				d.getPosts().get(0).toString().contains(Game.instance.getLevel().getPlayer().appearance.getUniqueCode()));
	}

	/** Social button, the invite box's Go, Facebook. */
	private static void tapFacebook() {
		SocialDriver.tapHudButton("SocialHudButton");
		PromoWindow window = GameHarness.waitForWindow(PromoWindow.class);
		View root = window.getWindow().getDecorView();
		// Index 1 of SelectionLayout is the invite box. Its Go opens the page with the share
		// buttons.
		GameHarness.tap(((ViewGroup) root.findViewById(R.id.SelectionLayout)).getChildAt(1).findViewById(R.id.Go));
		GameHarness.idle(300);
		View facebook = GameHarness.findText(root, "Facebook");
		// Climbs from the Facebook label to the BigButton around it, which is what takes the tap.
		while (!(facebook instanceof BigButton)) {
			facebook = (View) facebook.getParent();
		}
		GameHarness.tap(facebook);
	}

	private static void assertToast(String text) {
		// The wait's result is ignored. If the expected toast never comes, the assertEquals below
		// reports the latest one instead.
		GameHarness.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

}
