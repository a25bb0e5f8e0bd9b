/*
 * Ends a fade-out on a ScreenTransition by hiding its container. It then runs a follow-up wrapped
 * in SafeRunnable 10 ms later, through a Handler on the thread that ends the animation.
 */
package calmevan.cc.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
	private ScreenTransition owner;
	private final Runnable then;

	FadeOutListener(ScreenTransition transition, Runnable r) {
		owner = transition;
		then = r;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.container.setVisibility(View.GONE);

		new Handler().postDelayed(new SafeRunnable(this, then), 10L);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
