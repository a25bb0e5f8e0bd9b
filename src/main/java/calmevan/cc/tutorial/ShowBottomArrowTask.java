/*
 * Positions a downward tutorial arrow, then moves it left by half its measured width so it is
 * centred on the target x, and starts an endless vertical bob.
 */
package calmevan.cc.tutorial;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class ShowBottomArrowTask implements Runnable {
	private TutorialArrow owner;
	private final Runnable then;

	ShowBottomArrowTask(TutorialArrow arrow, Runnable r) {
		owner = arrow;
		then = r;
	}

	public final void run() {
		then.run();

		// With an EXACTLY spec the measured width equals the width that resize set. For 64 that
		// width lowers the left margin by 32 from target.x.
		owner.arrowImage.measure(View.MeasureSpec.makeMeasureSpec(owner.arrowImage.getLayoutParams().width,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Game.instance.getScreenSize().y,
				View.MeasureSpec.AT_MOST));

		((LinearLayout.LayoutParams) owner.arrowImage.getLayoutParams()).leftMargin -= owner.arrowImage
				.getMeasuredWidth() / 2;

		owner.arrowImage.requestLayout();

		// Bobs from half the arrow size above its place back down.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
				-owner.arrowImage.getLayoutParams().width / 2, 0.0F);

		// Each leg takes 500 ms and reverses forever until hide() clears the animation.
		animation.setDuration(500L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setZAdjustment(Animation.ZORDER_TOP);

		owner.arrowImage.startAnimation(animation);
	}
}
