/*
 * Plays the dice mini-game through its window. The first test marks today's free game as used,
 * gives the player one dice item and follows quest 212's task to the dice player. It plays a full
 * game with playAGame, then checks that wins and the inverted progress moved together only on a
 * win, that the item was spent and that the task is done. The second test opens the window on the
 * level's object 83 without a dice and checks that paying brings the missing-items window, whose
 * 20 price buys one. play drives the roll by drawing the window into an offscreen bitmap while the
 * game idles.
 */
package calmevan.cc.huds.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.huds.dialogs.MissingItemsWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.DayChecker;
import calmevan.cc.utils.stats.StatType;

@RunWith(RobolectricTestRunner.class)
public class DiceWindowTest {

	@After
	public void quit() {
		HudDriver.quit();
	}

	@Test
	public void aDiceGameWithTheItemPlayedRecordsItsResultAndSpendsTheItem() throws Exception {
		HudDriver.returningPlayer();
		HudDriver.takeDailyGift();
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// today's free game is played; the next one costs a dice (item 852), which the player has
		player.miniGames.setDiceLastPlayed(DayChecker.dayOfYear());
		Game.instance.getLevel().getPlayer().getItemManager().addItem(852, 1);
		// The inverted progress is the figure a win is expected to raise by one.
		long progress = player.miniGames.getDiceProgress().getInverted();
		int wins = player.getMastery(StatType.DICE_WINS);

		// quest 212's dice task takes the player to the den (area 105); Tony (object 14) plays there
		HudDriver.tapTask("212", "quest_212_task1");
		assertTrue(HudDriver.inLevel(105));
		HudDriver.tap(HudDriver.tapNpc(14).getHintView());
		DiceWindow dice = HudDriver.shownWindow(DiceWindow.class);
		GameHarness.idle(500);

		playAGame(dice);

		// A null message text is taken as a win; with any message neither count may change.
		if (dice.messageText == null) {
			// won: a win more, and the dice level bar one step on
			assertEquals(wins + 1, player.getMastery(StatType.DICE_WINS));
			assertEquals(progress + 1, player.miniGames.getDiceProgress().getInverted());
		} else {
			assertEquals(wins, player.getMastery(StatType.DICE_WINS));
			assertEquals(progress, player.miniGames.getDiceProgress().getInverted());
		}
		assertEquals(0, Game.instance.getLevel().getPlayer().getItemManager().getItemCount(852));
		assertTrue(QuestManager.getQuestById(212).getTasks().get(0).done);
	}

	/** Play (paid or free), the player's throw, then the opponent's, until the game has its result. */
	public static void playAGame(DiceWindow dice) throws InterruptedException {
		// The first click is Play, using the free game or paying with the item; the idle lets that
		// state settle before the throw.
		dice.playButton.performClick();
		GameHarness.idle(500);
		dice.playButton.performClick(); // throw (instead of shaking)
		// The player's throw has settled once the bottom line reads the translated opponent's-turn
		// text.
		assertTrue(play(dice, () -> LocaleManager.translate("DiceOponentTurn").contentEquals(dice.bottomStrokeText.getText())));
		dice.playButton.performClick(); // the opponent throws
		// The game is over once the play button reads "Pay 1" again, the offer of the next paid
		// game.
		assertTrue(play(dice, () -> "Pay 1".contentEquals(dice.playText.getText())));
	}

	@Test
	public void withoutADiceThePaidGameSellsOneForItsPrice() throws Exception {
		GameHarness.start();
		// Two seconds of game time with a never-true condition let the started level settle.
		GameHarness.runUntil(() -> false, 2000);
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		player.miniGames.setDiceLastPlayed(DayChecker.dayOfYear());
		long gold = player.getGold();
		// show3 opens the window for the level's object 83 directly, without walking there.
		DiceWindow.show3(Game.instance.getLevel().getObjectsById().get(83));
		DiceWindow dice = HudDriver.shownWindow(DiceWindow.class);
		GameHarness.idle(500);

		dice.playButton.performClick(); // pay: the missing-items window offers a dice
		// Waits for the missing-items window, then taps the element holding the text "20", the
		// dice's price.
		GameHarness.tapHolder(GameHarness.findText(GameHarness.waitForWindow(MissingItemsWindow.class).getWindow().getDecorView(), "20"));

		// artifacts, item 852: money1 20
		assertEquals(gold - 20, player.getGold());
	}

	/**
	 * Lets the dice roll until the condition holds: the dice move as the window is drawn, and settle
	 * after a roll time of the real clock.
	 */
	private static boolean play(DiceWindow dice, BooleanSupplier done) throws InterruptedException {
		// One 400 by 400 bitmap is reused for every frame; its pixels are never read.
		Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		// At most 400 rounds, which is 20 s of game time and 8 s of real sleep, before giving up.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			GameHarness.idle(50);
			dice.getWindow().getDecorView().draw(new Canvas(frame));
			Thread.sleep(20);
		}
		// The condition is read once more, so a last round that made it true still counts.
		return done.getAsBoolean();
	}
}
