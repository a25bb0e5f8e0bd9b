/*
 * Runs when the fly-to-cart animation ends: hides the flying icon, then queues removal of its
 * overlay layer on the UI thread. ItemFlyAnimator schedules it 400 ms after the animation starts.
 */
package calmevan.shop;

import android.widget.ImageView;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class FlyAnimationEnd implements Runnable
{
	private final ImageView icon;
	private final LinearLayout container;
	FlyAnimationEnd(final ImageView icon, final LinearLayout container)
	{
		this.icon = icon;
		this.container = container;
	}
	@Override
	public final void run()
	{
		icon.setVisibility(ImageView.GONE); // скрываем летящую иконку
		Game.instance.runOnUiThread(new RemoveFlyViewTask(this, container)); // убираем слой после анимации
	}
}
