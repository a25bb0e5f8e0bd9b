/*
 * Positions a tutorial arrow with its left edge at the target and starts an endless horizontal
 * bob, from its place to half its width to the right and back, 500 ms per leg, until hide() clears
 * it.
 */
package calmevan.cc.tutorial;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class ShowLeftArrowTask implements Runnable {
	private TutorialArrow owner;
	private final Runnable then;

	ShowLeftArrowTask(TutorialArrow arrow, Runnable r) {
		owner = arrow;
		then = r;
	}

	public final void run() {
		then.run();

		TranslateAnimation animation = new TranslateAnimation(0.0F,
				owner.arrowImage.getLayoutParams().width / 2, 0.0F, 0.0F);

		animation.setDuration(500L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setZAdjustment(Animation.ZORDER_TOP);

		owner.arrowImage.startAnimation(animation);
	}
}
