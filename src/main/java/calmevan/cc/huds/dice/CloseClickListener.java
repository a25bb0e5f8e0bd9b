/*
 * Click listener that starts the roll on the screen's owner and stops it waiting for a shake.
 */
package calmevan.cc.huds.dice;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	private GameStateUpdater screen;

	CloseClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}

	public final void onClick(View view)
	{
		screen.owner.startRoll(true);
		screen.owner.waitingForShake = false;
	}
}
