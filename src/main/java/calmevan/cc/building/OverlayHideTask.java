/*
 * Delayed second step of hiding: run hides the overlay's child views through ScreenTransition,
 * then posts OverlayRemover to the UI thread to detach the root. OverlayRemover reads the overlay
 * field.
 */
package calmevan.cc.building;

import android.view.ViewGroup;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ScreenTransition;

final class OverlayHideTask implements Runnable 
{
	final BuildingOverlay overlay;
	
	OverlayHideTask(BuildingOverlay overlay)
	{
		this.overlay = overlay;
	}
	
	public final void run() 
	{
		ScreenTransition.hideChildren((ViewGroup)overlay.root);
		Game.instance.runOnUiThread(new OverlayRemover(this));
	}
}
