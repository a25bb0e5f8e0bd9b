/*
 * Acts as the footer button's first action, set in the window's constructor. It hides the button
 * and closes the map, then loads currentLocation only when a level exists and that area is known
 * and not enabled.
 */
package calmevan.cc.huds.map;

import android.view.View;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;

/** Hides the button, closes the map and goes to the selected location.
 *
 */
final class ConfirmGoToTask implements Runnable
{
	private MapWindow owner;
	
	ConfirmGoToTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.footerButton.setVisibility(View.INVISIBLE);
		owner.dismiss();
		if (Game.instance.getLevel() != null && AreaManager.getArea(owner.currentLocation) != null && !AreaManager.getArea(owner.currentLocation).enabled)
			Game.instance.getLevel().loadLevel(owner.currentLocation);
	}
}
