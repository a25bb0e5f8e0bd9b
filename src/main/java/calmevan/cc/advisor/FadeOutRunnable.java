/*
 * Posted to the UI thread by AdvisorDialog.runWithTransition. Starts a 200 ms alpha fade from
 * opaque to transparent on the dialog's container, drawn on top, with a FadeOutListener that
 * removes the container and runs the action when the fade ends.
 */
package calmevan.cc.advisor;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class FadeOutRunnable implements Runnable {

	final AdvisorDialog owner;
	private final Runnable action;

	FadeOutRunnable(AdvisorDialog owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void run() {
		Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
	    fadeOutAnim.setDuration(200);
	    fadeOutAnim.setZAdjustment(Animation.ZORDER_TOP);
	    fadeOutAnim.setAnimationListener(new FadeOutListener(this, action));
	    owner.container.startAnimation(fadeOutAnim);
	}
}
