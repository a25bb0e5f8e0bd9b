/*
 * Drives one dice round on a DiceWindow and tracks the dice progress stored in the player's
 * mini-game data. The stored counter splits into a step, value / 5, and a bar position, value % 5.
 * refreshProgress, reset and advanceProgress push those two values to the board. reset readies
 * dice on the left panel and prepareRoll moves them to the right panel and starts them. finishRoll
 * decides win or loss and schedules the matching notifier 2 s later.
 */
package calmevan.cc.huds.dice;

import android.graphics.Point;
import android.os.Handler;

import java.util.Random;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.utils.BitFlags;
import calmevan.cc.utils.stats.StatType;

public final class DiceRoller
{
	DiceWindow board;
 	/**
 	 * Read from game state when the roller is built, so the player must already be loaded; step 3
 	 * allows 2 rolls.
 	 */
 	private int remainingRolls = currentStep() - 1;
	private byte progress;
	private byte target;
	private byte bonus = -1;

	public DiceRoller(DiceWindow _board)
	{
		board = _board;
	}

	static void advanceProgress(DiceRoller roller)
	{
		int step = currentStep();
		// Adds 1 to the stored counter: going from 14 to 15 moves the step from 2 to 3, so the
		// level is redrawn, and the bar drops back to 0.
		Game.instance.getLevel().getPlayer().appearance.miniGames.setDiceProgress(new BitFlags(Game.instance.getLevel().getPlayer().appearance.miniGames.getDiceProgress().getInverted() + 1L));
		if(currentStep() != step)
		{
			roller.board.setLevel(currentStep());
		}
		roller.board.setBarLevel(stepRemainder());
	}
	
	final static int currentStep()
	{
		// A counter of 13 gives step 2 here and remainder 3 below.
		return (int) (Game.instance.getLevel().getPlayer().appearance.miniGames.getDiceProgress().getInverted() / 5);
	}
	
	final static int stepRemainder()
	{
		return (int) (Game.instance.getLevel().getPlayer().appearance.miniGames.getDiceProgress().getInverted() % 5);
	}

	public final void prepareRoll()
	{
		board.playerTurn = false;
		board.rethrowAllowed = false;
		board.dice1Moving = true;
		board.dice2Moving = true;
		board.rightPanel.removeAllViewsInLayout();
		board.attachDice(new Point(board.rightPanel.getWidth(), board.rightPanel.getHeight()), board.rightPanel);
		board.startRoll(true);
	}
	
	public final void setBonus(byte _bonus)
	{
		bonus = _bonus;
	}

	public final void applyResult(byte _progress, byte _target)
	{
		// A progress of -1 means the call sets target instead; the current target and progress are
		// then both pushed to the board on the UI thread.
		if(_progress != -1)
		{
			progress = _progress;
		}
		else
		{
			target = _target;
		}
		Game.instance.runOnUiThread(new DiceValueUpdater(board, target, progress));
	}
	
	public final void endRoll()
	{
		board.rethrowAllowed = true;
		board.playerTurn = true;
		// Counts down but never below 0.
		if(remainingRolls > 0)
		{
			remainingRolls--;
		}
	}
	
	final public int getRemainingRolls()
	{
		return remainingRolls;
	}

	public final boolean finishRoll()
	{
		board.playerTurn = false;
		board.rethrowAllowed = false;
		board.startRoll(false);
		// A tie counts as a win, and any positive bonus wins whatever the dice show.
		if(progress >= target || bonus > 0)
		{
			Handler handler = new Handler();
			handler.postDelayed(new PlayerWinNotifier(this), 2000);
		}
		else
		{
			Handler handler = new Handler();
			handler.postDelayed(new PlayerLostNotifier(this), 2000);
		}
		return (progress >= target || bonus > 0);
	}
	
	public final void grantReward()
	{
		TreeMap<String, Integer> res = new TreeMap<>();
		res.put("experience", 2);
		res.put("money1", 300);
		if(bonus > 0)
		{
			board.applyDiceResult(bonus);
		}
		board.initViews();
		board.showResult(res);
		Game.instance.getLevel().getPlayer().appearance.addMastery(StatType.DICE_WINS, 1);
	}
	
	public final void reset()
	{
		board.setLevel(currentStep());
		board.setBarLevel(stepRemainder());
		board.initViews();
		progress = 0;
		target = 0;
		bonus = 0;
		// Progress 0 is not -1, so this sets progress and pushes 0 and 0 to the board again.
		applyResult((byte) 0, (byte) 0);
		remainingRolls = currentStep() - 1;
		board.playerTurn = true;
		board.rethrowAllowed = false;
		board.dice1Moving = true;
		board.dice2Moving = true;
		board.leftPanel.removeAllViewsInLayout();
		board.attachDice(new Point(board.leftPanel.getWidth(), board.leftPanel.getHeight()), board.leftPanel);
	}

	public final void refreshProgress()
	{
		board.setLevel(currentStep());
		board.setBarLevel(stepRemainder());
	}
	
	public final int rollResult()
	{
		// With a positive bonus, progress is always returned; otherwise r runs from 0 to 99, steps
		// 0 to 2 return progress for 51 of those values, steps 3 and 4 for 31, and higher steps
		// always return 12.
		if(bonus > 0)
		{
			return progress;
		}
		int r = new Random().nextInt(100);
		if(currentStep() < 3 && r <= 50)
		{
			return progress;
		}
		else if(currentStep() < 5 && r <= 30)
		{
			return progress;
		}
		return 12;
	}
	
	public final int getBonus()
	{
		// Returns progress, not the bonus field.
		return progress;
	}
}
