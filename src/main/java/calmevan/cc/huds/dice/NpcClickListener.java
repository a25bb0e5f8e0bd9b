/*
 * Click listener that makes the screen's owner show the message keyed npc.
 */
package calmevan.cc.huds.dice;

import android.view.View;

final class NpcClickListener implements View.OnClickListener
{
	private GameStateUpdater screen;

	NpcClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}

	public final void onClick(View view)
	{
		screen.owner.showMessage("npc");
	}
}
