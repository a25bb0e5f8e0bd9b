/*
 * Positions a tutorial arrow and animates it endlessly between 1.5 and 1 widths left of its
 * laid-out place, 500 ms per leg. For width 64 that is -96 to -64 pixels, so the arrow is drawn to
 * the left of target x.
 */
package calmevan.cc.tutorial;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class ShowRightArrowTask implements Runnable {
	private TutorialArrow owner;
	private final Runnable then;

	ShowRightArrowTask(TutorialArrow arrow, Runnable r) {
		owner = arrow;
		then = r;
	}

	public final void run() {
		then.run();

		TranslateAnimation animation = new TranslateAnimation(
				-owner.arrowImage.getLayoutParams().width * 3 / 2,
				-owner.arrowImage.getLayoutParams().width, 0.0F, 0.0F);

		animation.setDuration(500L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setZAdjustment(Animation.ZORDER_TOP);

		owner.arrowImage.startAnimation(animation);
	}
}
