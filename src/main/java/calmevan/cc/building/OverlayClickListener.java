/*
 * Closes the overlay when its background is clicked, restoring zoom through hide and then setting
 * the camera zoom to Game.instance.zoomFactor directly.
 */
package calmevan.cc.building;

import android.view.View;

import calmevan.cc.game.Game;

final class OverlayClickListener implements View.OnClickListener
{
	private BuildingOverlay overlay;

	OverlayClickListener(BuildingOverlay overlay)
	{
		this.overlay = overlay;		
	}
	
	@Override
	public final void onClick(final View v) 
	{	
		overlay.hide(true);
		Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
	}
}
