/*
 * Hides the box's extra image with GONE, so it also gives up its layout space.
 */
package calmevan.cc.huds.tattoo;

import android.view.View;

final class HideRunnable implements Runnable
{
	private TattooBox item;
	
	HideRunnable(TattooBox _item)
	{
		item = _item;
	}
	
	public final void run()
	{
		item.extraImage.setVisibility(View.GONE);
	}
}
