/*
 * Detaches the fly-to-cart overlay from its parent view group; FlyAnimationEnd posts it to the UI
 * thread once the animation ends.
 */
package calmevan.shop;

import android.view.ViewGroup;
import android.widget.LinearLayout;

final class RemoveFlyViewTask implements Runnable
{
	private FlyAnimationEnd task;
	private final LinearLayout container;
	RemoveFlyViewTask(final FlyAnimationEnd task, final LinearLayout container)
	{
		this.task = task;
		this.container = container;
	}
	@Override
	public final void run()
	{
		((ViewGroup)container.getParent()).removeView(container);
	}
}
