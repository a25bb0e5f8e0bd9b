/*
 * Timer callback that, on each tick, posts a TextRefreshTask to the UI thread, since Android views
 * may only be changed there.
 */
package calmevan.cc.huds.buildmenu;

import android.widget.TextView;

import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.TaskCallback;

final class RefreshCallback implements TaskCallback
{
	/**
	 * Package-visible so TextRefreshTask can reach the panel's contract through it.
	 */
	final BuildingInfoHud owner;
	private final TextView label;
	
	RefreshCallback(BuildingInfoHud owner, TextView label)
	{
		this.owner = owner;
		this.label = label;
	}
	
	@Override
	public final void onTick()
	{
		Game.instance.runOnUiThread(new TextRefreshTask(this, label));
	}
}
