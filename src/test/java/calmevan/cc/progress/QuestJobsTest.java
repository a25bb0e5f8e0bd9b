package calmevan.cc.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.elravo.crimestory.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.ChatAboveBox;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.daily.DailyActivityDialog;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.crimestory.huds.objects.BigButton;

@RunWith(RobolectricTestRunner.class)
public class QuestJobsTest {

	private ActivityController<Game> controller;

	/** The player leaves the game: it goes away as Android ends it, and resets what it keeps. */
	@After
	public void leave() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Starts the game and makes the new player one past the intro at the given level, then runs
	 * the quest refresh GameModeLauncher runs at the start of such a player.
	 */
	private Game startPastTheIntro(int level) {
		controller = GameHarness.start();
		Game game = controller.get();
		// the launcher has run once the comics show (a new player) or quests are offered
		GameHarness.runUntil(() -> PhoneManager.count() > 0 || ShadowDialog.getLatestDialog() instanceof ComicsWindow, 10000);
		if (ShadowDialog.getLatestDialog() instanceof ComicsWindow) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		PlayerData player = game.getLevel().getPlayer().appearance;
		player.setTutorialStep(11);
		player.setLevel(level);
		player.setScoreToLevel(LevelRegistry.getLevels().get((long) level).getExp());
		Game.resumeInput();
		QuestManager.reload();
		GameHarness.runUntil(() -> PhoneManager.count() > 0, 5000);
		return game;
	}

	private static PhoneBox boxOf(String questId) {
		for (PhoneBox box : PhoneManager.getBoxes()) {
			if (box.getQuest().getQuestId().equals(questId)) {
				return box;
			}
		}
		return null;
	}

	private static boolean chatShown() {
		return FightManager.getInstance().getTargetInfo() != null && FightManager.getInstance().getTargetInfo().getThirdHintView().isShown();
	}

	/** Taps the longshoreman on the map, then his talk button, then OK on what he says. */
	private static void talkToTheLongshoreman(Game game) {
		Npc npc = game.getLevel().getObjectsById().get(83);
		// he walks about: the player taps him again where he is now if the walk to him missed
		for (int i = 0; i < 3 && !chatShown(); i++) {
			View map = game.mRenderSurfaceView;
			float x = (npc.getBody().getX() + npc.getBody().getWidth() / 2 - game.getCamera().getMinX()) * map.getWidth() / game.getCamera().getWidth();
			float y = (npc.getBody().getY() + npc.getBody().getHeight() / 2 - game.getCamera().getMinY()) * map.getHeight() / game.getCamera().getHeight();
			long t = SystemClock.uptimeMillis();
			map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			GameHarness.runUntil(QuestJobsTest::chatShown, 8000);
		}
		assertTrue(chatShown());
		ChatAboveBox chat = FightManager.getInstance().getTargetInfo();
		GameHarness.tap(chat.getThirdHintView());
		MessageDialog talk = GameHarness.waitForWindow(MessageDialog.class);
		GameHarness.tap(talk.findViewById(R.id.ok_button));
	}

	private static View withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void withId(View root, int id, List<View> found) {
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				withId(((ViewGroup) root).getChildAt(i), id, found);
			}
		}
	}

	@Test
	public void aQuestOfferedInThePhoneBoxStartsWhenTapped() {
		startPastTheIntro(1);
		PhoneBox box = boxOf("154");
		assertTrue(box.getIconFrame().isShown());
		assertFalse(box.getQuest().running);

		GameHarness.tap(box.getIconFrame());

		assertTrue(box.getQuest().running);
		QuestPanel panel = GameHarness.waitForWindow(QuestPanel.class);
		assertTrue(GameHarness.shownTexts(panel.getWindow().getDecorView()).contains("Talk to the longshoreman"));
	}

	@Test
	public void talkingToTheLongshoremanCompletesQuest154WhichPaysOpensQuestCompleteAndOffersQuest155() {
		Game game = startPastTheIntro(2);
		Quest quest = boxOf("154").getQuest();
		GameHarness.tap(boxOf("154").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		PlayerData player = game.getLevel().getPlayer().appearance;
		long gold = player.getGold();
		long exp = player.getExp();

		talkToTheLongshoreman(game);

		// the talk is what the task counts
		assertTrue(GameHarness.runUntil(() -> quest.started, 5000));
		assertEquals(1, quest.getTasks().get(0).progress);
		assertTrue(quest.getTasks().get(0).done);
		assertFalse(quest.running);
		// win: money1 150, exp 5
		assertEquals(gold + 150, player.getGold());
		assertEquals(exp + 5, player.getExp());
		QuestCompleteDialog complete = GameHarness.waitForWindow(QuestCompleteDialog.class);
		assertTrue(GameHarness.shownTexts(complete.getWindow().getDecorView()).contains("\tHe will remember you."));

		View thanks = withText(complete.getWindow().getDecorView(), "Thanks!");
		while (!(thanks instanceof BigButton)) {
			thanks = (View) thanks.getParent();
		}
		GameHarness.tap(thanks);

		assertTrue(GameHarness.runUntil(() -> boxOf("155") != null, 5000));
		assertEquals(null, boxOf("154"));
		assertFalse(boxOf("155").getQuest().running);
	}

	@Test
	public void aFinishedQuestCountsAsDoneForItsDailyTaskInDailyActivity() {
		Game game = startPastTheIntro(6);
		assertEquals(1000001, QuestManager.currentDaily);
		Quest daily = QuestManager.dailyQuests.get(1000001);
		GameHarness.tap(boxOf("154").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());

		talkToTheLongshoreman(game);
		GameHarness.runUntil(() -> daily.getTasks().get(0).done, 5000);
		GameHarness.pressBack(GameHarness.waitForWindow(QuestCompleteDialog.class).getWindow());

		GameHarness.tap(PhoneManager.getCurrentBox().getIconFrame());
		DailyActivityDialog dialog = GameHarness.waitForWindow(DailyActivityDialog.class);
		List<View> checks = new ArrayList<>();
		withId(dialog.getWindow().getDecorView(), R.id.Check, checks);
		assertEquals(5, checks.size());
		// "Finish a quest" is checked, "Spend 10 energy" is not
		assertTrue(checks.get(0).isShown());
		assertFalse(checks.get(1).isShown());
		assertTrue(GameHarness.shownTexts(dialog.getWindow().getDecorView()).containsAll(
				Arrays.asList("Finish a quest", "Spend 10 energy", "Win a fight", "Do 3 jobs", "Play dice")));
	}

	@Test
	public void withoutDailyQuestsAPlayerAboveLevel5IsStillOfferedQuests() {
		Game game = startPastTheIntro(6);
		// a data set without dailies: refreshQuests once drew nextInt(0) here and threw
		QuestManager.dailyQuests.clear();
		QuestManager.currentDaily = -1;

		QuestManager.reload();

		assertEquals(-1, QuestManager.currentDaily);
		assertTrue(boxOf("154") != null);
		assertEquals(6, game.getLevel().getPlayer().appearance.getLevel());
	}
}
