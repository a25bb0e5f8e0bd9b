/*
 * Serves as the footer action that showLocationButton sets for an area other than the current
 * level. It hides the button, closes the map, then loads that area if a level exists and the area
 * is known and not enabled.
 */
package calmevan.cc.huds.map;

import android.view.View;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.game.Game;

/** Go to location task.
  *
  */
final class GoToLocationTask implements Runnable
{
	private MapWindow owner;
	
	GoToLocationTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.footerButton.setVisibility(View.INVISIBLE);
		owner.dismiss();
		if (Game.instance.getLevel() != null && AreaManager.getArea(owner.currentLocation) != null && !AreaManager.getArea(owner.currentLocation).enabled)
		{
			Game.instance.getLevel().loadLevel(owner.currentLocation);
		}
	}
}
