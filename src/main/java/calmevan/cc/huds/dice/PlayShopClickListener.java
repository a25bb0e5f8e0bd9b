/*
 * Click listener that reinitialises the owner's views and then tries DiceWindow.consumeRoll. On
 * success it resets the dice controller, shows the player message and waits for a shake. Otherwise
 * it opens MissingItemsWindow for one of item 852, with PlayerWinRollRunnable as the callback.
 */
package calmevan.cc.huds.dice;

import android.view.View;

import java.util.TreeMap;

import calmevan.cc.huds.dialogs.MissingItemsWindow;

final class PlayShopClickListener implements View.OnClickListener
{
	final GameStateUpdater screen;

	PlayShopClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}
	
	public final void onClick(View view)
	{
		screen.owner.initViews();
		TreeMap<Integer, Integer> materialsNeeded = new TreeMap<>();
		materialsNeeded.put(852, 1);
		if(DiceWindow.consumeRoll(screen.owner))
		{
			screen.owner.diceController.reset();
			screen.owner.showMessage("player");
			screen.owner.waitingForShake = true;
		}
		else
		{
			MissingItemsWindow.show(materialsNeeded, new PlayerWinRollRunnable(this));
		}
	}
}
