/*
 * Detaches the view that the animation handler's owner holds from that view's parent, then posts
 * RemoveViewRunnable 100 ms later on a new Handler.
 */
package calmevan.cc.hud;

import android.os.Handler;
import android.view.ViewGroup;

final class RemoveHintRunnable implements Runnable {
	final AnimationEndHandler handler;

	RemoveHintRunnable(AnimationEndHandler handler2) {
		handler = handler2;
	}

	@Override
	public final void run() {
		((ViewGroup) handler.owner.holder.target.getParent()).removeView(handler.owner.holder.target);
		new Handler().postDelayed(new RemoveViewRunnable(this), 100L);
	}
}
