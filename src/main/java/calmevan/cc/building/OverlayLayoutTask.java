/*
 * Attaches the overlay root to the activity content at full size, then measures the panel and uses
 * its size to set the panel's margins around the building's point.
 */
package calmevan.cc.building;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class OverlayLayoutTask implements Runnable 
{
	private BuildingOverlay overlay;
	
	OverlayLayoutTask(BuildingOverlay overlay)
	{
		this.overlay = overlay;
	}
	
	public final void run() 
	{
		Game.instance.addContentView(overlay.root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The left margin subtracts half the measured width and the top margin 23/40 of the
		// height. Position (400, 300) with a 200x120 panel gives margins of 300 and 300 - 69 =
		// 231.
		overlay.panel.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		((LinearLayout.LayoutParams)overlay.panel.getLayoutParams()).setMargins(overlay.position.x - ((overlay.panel.getMeasuredWidth()*15)/30), (overlay.position.y - ((overlay.panel.getMeasuredHeight()*23/40))), 0, 0);
	}
}
