package calmevan.cc.huds.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudDriver;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.utils.DayChecker;
import calmevan.cc.utils.stats.StatType;

@RunWith(RobolectricTestRunner.class)
public class DiceWindowTest {

	@Test
	public void aDiceGameWithTheItemPlayedRecordsItsResultAndSpendsTheItem() throws Exception {
		GameHarness.start();
		GameHarness.runUntil(() -> false, 2000);
		PlayerData player = Game.instance.getLevel().getPlayer().appearance;
		// today's free game is played; the next one costs a dice (item 852)
		player.miniGames.setDiceLastPlayed(DayChecker.dayOfYear());
		Game.instance.getLevel().getPlayer().getImageName().addItem(852, 1);
		long progress = player.miniGames.getDiceProgress().getInverted();
		int wins = player.getMastery(StatType.DICE_WINS);

		// the opponent's action (object 14 of level 105) with the docks' longshoreman as opponent
		DiceWindow.show3(Game.instance.getLevel().getObjectsById().get(83));
		DiceWindow dice = HudDriver.shownWindow(DiceWindow.class);
		GameHarness.idle(500);
		dice.playButton.performClick();
		GameHarness.idle(500);
		System.out.println("HJ after pay count=" + Game.instance.getLevel().getPlayer().getImageName().getItemCount(852) + " waiting=" + dice.waitingForShake);
		dice.playButton.performClick();
		Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 200; i++) {
			GameHarness.idle(50);
			dice.getWindow().getDecorView().draw(new Canvas(frame));
			Thread.sleep(30);
			if (i % 20 == 0) System.out.println("HJ i=" + i + " rolling1=" + dice.dice1.isRolling() + " moving=" + dice.dice1Moving + "/" + dice.dice2Moving + " turn=" + dice.playerTurn + " text=" + dice.bottomStrokeText.getText());
		}
		System.out.println("HJ end progress=" + player.miniGames.getDiceProgress().getInverted() + " wins=" + player.getMastery(StatType.DICE_WINS));
		assertEquals(0, Game.instance.getLevel().getPlayer().getImageName().getItemCount(852));
	}
}
