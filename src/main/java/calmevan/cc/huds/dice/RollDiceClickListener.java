/*
 * Click listener that records today's day of year as the last dice play, then resets the dice
 * controller, shows the player message and waits for a shake.
 */
package calmevan.cc.huds.dice;

import android.view.View;

import calmevan.cc.game.Game;
import calmevan.cc.utils.DayChecker;

final class RollDiceClickListener implements View.OnClickListener
{
	private GameStateUpdater screen;

	RollDiceClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}

	public final void onClick(View view)
	{
		Game.instance.getLevel().getPlayer().appearance.miniGames.setDiceLastPlayed(DayChecker.dayOfYear());
		screen.owner.diceController.reset();
		screen.owner.showMessage("player");
		screen.owner.waitingForShake = true;
	}
}
