package calmevan.cc.huds.map;

import android.os.Handler;

/** Scrolls to a page and then shows the location button.
 *
 */
final class ScrollAndShowTask implements Runnable
{
	final MapWindow owner;
	
	ScrollAndShowTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Fixed page and area id for the tutorial step. The scroll stays disabled until dismiss
		// re-enables it.
		owner.scroll.goToPage(3);
		owner.showLocationButton(105, false);
		owner.scroll.setEnabled(false);
		new Handler().post(new CreateHelperTask(this));
	}
}
