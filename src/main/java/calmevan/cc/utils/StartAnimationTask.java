/*
 * Starts a given animation on a ScreenTransition's container when run.
 */
package calmevan.cc.utils;

import android.view.animation.Animation;

final class StartAnimationTask implements Runnable {
	private ScreenTransition owner;
	private final Animation animation;

	StartAnimationTask(ScreenTransition transition, Animation anim) {
		owner = transition;
		animation = anim;
	}

	public final void run() {
		owner.container.startAnimation(animation);
	}
}
