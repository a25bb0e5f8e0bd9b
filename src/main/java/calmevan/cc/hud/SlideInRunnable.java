package calmevan.cc.hud;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;

import calmevan.cc.fighting.FightManager;

/**
 * Shows the fight window and slides it in from below
 * with a 500-ms translation animation.
 */
final class SlideInRunnable implements Runnable {
	private final FightWindow views;
	private CutsceneStep owner;

	SlideInRunnable(CutsceneStep owner, FightWindow views) {
		this.owner = owner;
		this.views = views;
	}

	@Override
	public final void run() {
		views.getRootView().setVisibility(View.VISIBLE);
		views.getBoxesLayout().setVisibility(View.VISIBLE);
		// The window starts one root-view height below its place and rises to it. A zero height
		// would give no visible slide.
		TranslateAnimation animation = new TranslateAnimation(
				0, 0, views.getRootView().getHeight(), 0);
		animation.setDuration(500);
		views.getRootView().startAnimation(animation);
		
		// In auto mode the next step follows after a second
		if (FightManager.getInstance().isAutoMode()) {
			// ActionRunnable fires 1000 ms after the slide starts, which is 500 ms after the slide
			// ends.
			new Handler().postDelayed(new ActionRunnable(this), 1000);
		}
	}
}
