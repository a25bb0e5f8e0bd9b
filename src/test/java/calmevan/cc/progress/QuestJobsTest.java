/*
 * Drives the running game under Robolectric to check the quest system end to end: phone-box
 * offers, finishing a quest and its payout, the daily quest's tasks, and a refresh with no
 * dailies. Each test goes through startPastTheIntro, which launches the activity, dismisses the
 * comics if a new player gets them, puts the player past the tutorial at the chosen level and
 * reloads the quests so the boxes match that level. boxOf and talkToTheLongshoreman are public and
 * read the shared PhoneManager state, while the private walkers search a dialog's view tree by
 * exact text or by id. The controller field is what the @After method tears down.
 */
package calmevan.cc.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.daily.DailyActivityDialog;
import calmevan.cc.huds.daily.RewardDialog;
import calmevan.cc.huds.dice.DiceWindow;
import calmevan.cc.huds.dice.DiceWindowTest;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.huds.quest.QuestPanel;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.objects.player.level.LevelRegistry;

@RunWith(RobolectricTestRunner.class)
public class QuestJobsTest {

	/**
	 * Set by startPastTheIntro and replaced on restart; it stays null if a test throws before the
	 * game starts.
	 */
	private ActivityController<Game> controller;

	/** The player leaves the game: it goes away as Android ends it, and resets what it keeps. */
	@After
	public void leave() {
		// Skips teardown when no game was started, so a test that fails early does not add a
		// NullPointerException.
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
		// The tutorial step and level are set before QuestManager.reload, so the refresh sees the
		// player as past the intro at this level.
		player.setTutorialStep(11);
		player.setLevel(level);
		// The score to the next level is read from the level table entry for the same level, keyed
		// by a long, so level and threshold agree; a level missing from the table throws here.
		player.setScoreToLevel(LevelRegistry.getLevels().get((long) level).getExp());
		// Input is turned back on before the reload, so the taps the tests make later reach the
		// game.
		Game.resumeInput();
		QuestManager.reload();
		// Waits up to 5 seconds for at least one box; the result is not asserted, so a later boxOf
		// returns null if none appears.
		GameHarness.runUntil(() -> PhoneManager.count() > 0, 5000);
		return game;
	}

	/**
	 * Linear search of the current boxes by quest id; it returns the first match, or null when no
	 * box holds the quest, which the completion test relies on to see quest 154 gone.
	 */
	public static PhoneBox boxOf(String questId) {
		for (PhoneBox box : PhoneManager.getBoxes()) {
			if (box.getQuest().getQuestId().equals(questId)) {
				return box;
			}
		}
		return null;
	}

	/** Taps the longshoreman on the map, then his talk button, then OK on what he says. */
	public static void talkToTheLongshoreman() {
		// NPC 83 is the longshoreman, and his third hint view is the talk button.
		GameHarness.tap(HudDriver.tapNpc(83).getThirdHintView());
		MessageDialog talk = GameHarness.waitForWindow(MessageDialog.class);
		GameHarness.tap(talk.findViewById(R.id.ok_button));
	}

	/**
	 * Depth-first search, children in index order, for the first TextView whose whole text equals
	 * the string (contentEquals, not a substring); it returns null if none matches and does not
	 * check visibility.
	 */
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

	/**
	 * Adds every view with the id to found in pre-order; that order lets the daily test index the
	 * checks and buttons by task position.
	 */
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
		// The offer starts out not running, so only the tap below can start it.
		assertFalse(box.getQuest().running);

		GameHarness.tap(box.getIconFrame());

		assertTrue(box.getQuest().running);
		QuestPanel panel = GameHarness.waitForWindow(QuestPanel.class);
		assertTrue(GameHarness.shownTexts(panel.getWindow().getDecorView()).contains("Talk to the longshoreman"));
	}

	@Test
	public void talkingToTheLongshoremanCompletesQuest154WhichPaysOpensQuestCompleteAndOffersQuest155() {
		Game game = startPastTheIntro(2);
		// The quest is kept in a local because box 154 is removed once the quest completes.
		Quest quest = boxOf("154").getQuest();
		GameHarness.tap(boxOf("154").getIconFrame());
		// Back closes the quest panel so the map is free for the talk taps.
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		PlayerData player = game.getLevel().getPlayer().appearance;
		// Gold and exp are read after the quest starts, so the later checks measure only the
		// payout: 150 gold and 5 exp.
		long gold = player.getGold();
		long exp = player.getExp();

		talkToTheLongshoreman();

		// the talk is what the task counts
		assertTrue(GameHarness.runUntil(() -> quest.started, 5000));
		// Task 0 counts the one talk and is done, which also ends the quest.
		assertEquals(1, quest.getTasks().get(0).progress);
		assertTrue(quest.getTasks().get(0).done);
		assertFalse(quest.running);
		// win: money1 150, exp 5
		assertEquals(gold + 150, player.getGold());
		assertEquals(exp + 5, player.getExp());
		QuestCompleteDialog complete = GameHarness.waitForWindow(QuestCompleteDialog.class);
		assertTrue(GameHarness.shownTexts(complete.getWindow().getDecorView()).contains("\tHe will remember you."));

		// Taps the holder of the label whose text is exactly "Thanks!", which closes the dialog
		// and lets the next quest be offered.
		GameHarness.tapHolder(withText(complete.getWindow().getDecorView(), "Thanks!"));

		assertTrue(GameHarness.runUntil(() -> boxOf("155") != null, 5000));
		// Quest 154's box is gone; 155 is offered but not yet running.
		assertEquals(null, boxOf("154"));
		assertFalse(boxOf("155").getQuest().running);
	}

	@Test
	public void eachTaskOfTheDailyIsDoneByPlayAndTheLastOneFinishesItForTheDay() throws Exception {
		startPastTheIntro(6);
		// At level 6 the daily with id 1000001 is current.
		assertEquals(1000001, QuestManager.currentDaily);
		Quest daily = QuestManager.dailyQuests.get(1000001);
		// a quest: the longshoreman's talk
		GameHarness.tap(boxOf("154").getIconFrame());
		GameHarness.pressBack(GameHarness.waitForWindow(QuestPanel.class).getWindow());
		talkToTheLongshoreman();
		GameHarness.pressBack(GameHarness.waitForWindow(QuestCompleteDialog.class).getWindow());
		// three jobs on a person, the longshoreman's (3 energy each)
		for (int i = 1; i <= 3; i++) {
			// A copy of i, because the lambda needs an effectively final value; the wait expects
			// task 3 to reach 1, 2, then 3 after each tap.
			int jobs = i;
			GameHarness.tap(HudDriver.tapNpc(83).getHintView());
			assertTrue(GameHarness.runUntil(() -> daily.getTasks().get(3).progress == jobs, 10000));
		}
		// a fight won, on the thug (4 energy a punch)
		HudDriver.tap(HudDriver.tapNpc(80).getFirstHintView());
		GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null, 10000);
		((View) FightManager.getInstance().getFightWindow().getSlotHelper().getReloadButtons().getButton().getParent()).performClick();
		assertTrue(GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() == null, 15000));

		// The won fight can bring a level-up window, which must be closed before the phone box is
		// tapped.
		HudDriver.closeLevelUp();
		GameHarness.tap(PhoneManager.getCurrentBox().getIconFrame());
		DailyActivityDialog dialog = GameHarness.waitForWindow(DailyActivityDialog.class);
		List<View> checks = new ArrayList<>();
		// The five checks come out in the dialog's task order; the first four show and the fifth,
		// for dice, does not yet.
		withId(dialog.getWindow().getDecorView(), R.id.Check, checks);
		List<Boolean> checked = new ArrayList<>();
		checks.forEach(check -> checked.add(check.isShown()));
		assertEquals(Arrays.asList(true, true, true, true, false), checked);
		assertTrue(GameHarness.shownTexts(dialog.getWindow().getDecorView()).containsAll(
				Arrays.asList("Finish a quest", "Spend 10 energy", "Win a fight", "Do 3 jobs", "Play dice")));
		// "Play dice" takes the player to the den, where Tony plays
		List<View> buttons = new ArrayList<>();
		withId(dialog.getWindow().getDecorView(), R.id.Button, buttons);
		// Index 4 is the fifth button, the one beside "Play dice".
		HudDriver.tap(buttons.get(4));
		// The button moves the player to level 105, where NPC 14 is tapped to play.
		assertTrue(HudDriver.inLevel(105));
		HudDriver.tap(HudDriver.tapNpc(14).getHintView());
		DiceWindowTest.playAGame(HudDriver.shownWindow(DiceWindow.class));

		assertTrue(GameHarness.waitForWindow(RewardDialog.class).isShowing());
		// Finishing the last task sets the current daily to -1, meaning none.
		assertEquals(-1, QuestManager.currentDaily);

		// the same day, after a restart, the finished daily is not offered again
		controller = HudDriver.restart(controller);
		assertTrue(GameHarness.runUntil(() -> PhoneManager.count() > 0, 10000));
		assertEquals(-1, QuestManager.currentDaily);
	}

	@Test
	public void aJobWhoseAlertSurchargeFindsTooLittleEnergyCountsOnlyTheEnergySpentForTheDaily() {
		Game game = startPastTheIntro(6);
		Quest daily = QuestManager.dailyQuests.get(1000001);
		PlayerData player = game.getLevel().getPlayer().appearance;
		// the police came at 50: a job costs 1 energy more, and the player has only the job's 3
		player.setAlert(50);
		// Together with alert 50, this sets the surcharge that the comment above describes.
		AlertManager.restore(new boolean[] {true, true, false, false});
		player.setEnergy(3);

		GameHarness.tap(HudDriver.tapNpc(83).getHintView());

		GameHarness.waitForWindow(NotEnoughEnergyHud.class);
		// The job can take only the 3 energy there is, so energy ends at 0 and task 1 grows by
		// those 3, not by the full cost of 4.
		assertEquals(0, player.getEnergy());
		assertEquals(3, daily.getTasks().get(1).progress);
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
		// The level is still 6, so the reload did not reset the player.
		assertEquals(6, game.getLevel().getPlayer().appearance.getLevel());
	}
}
