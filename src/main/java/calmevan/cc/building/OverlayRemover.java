/*
 * Detaches the overlay root from its parent. The null and parent checks make a run after the view
 * is already gone do nothing.
 */
package calmevan.cc.building;

import android.view.ViewGroup;

final class OverlayRemover implements Runnable
{
	private OverlayHideTask host;
	
	OverlayRemover(OverlayHideTask host)
	{
		this.host = host;
	}
	
	public final void run() 
	{
		if (host.overlay.root != null && host.overlay.root.getParent() != null)
			((ViewGroup)host.overlay.root.getParent()).removeView(host.overlay.root);
	}
}
