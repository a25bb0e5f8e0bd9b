/*
 * While either die is still moving, a click starts the roll and ends the wait for a shake; once
 * both have stopped, it shows the npc message instead.
 */
package calmevan.cc.huds.dice;

import android.view.View;

final class NpcOrCloseClickListener implements View.OnClickListener
{
	private GameStateUpdater screen;

	NpcOrCloseClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}

	public final void onClick(View view)
	{
		if(screen.owner.dice1Moving || screen.owner.dice2Moving)
		{
			screen.owner.startRoll(true);
			screen.owner.waitingForShake = false;
		}
		else
		{
			screen.owner.showMessage("npc");
		}
	}
}
