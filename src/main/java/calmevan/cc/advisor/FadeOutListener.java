/*
 * Reacts to the end of the 200 ms fade-out that FadeOutRunnable starts, passing the pending action
 * on to RemoveViewRunnable.
 */
package calmevan.cc.advisor;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

	final FadeOutRunnable owner;
	private final Runnable action;

	FadeOutListener(FadeOutRunnable owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	/**
	 * The container is hidden at once. Removal is posted through a Handler tied to the calling
	 * thread's looper, so it happens after this animation callback returns.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.owner.container.setVisibility(View.INVISIBLE);
		new Handler().post(new RemoveViewRunnable(this, action));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
	@Override
	public final void onAnimationStart(Animation animation) {}
}
