/*
 * Listens for the end of a fade-out animation and moves the overlay's cleanup onto the UI thread.
 * There, DelayedSceneTask posts RemoveSceneViewTask 100 ms later.
 */
package calmevan.cc.level;

import android.view.animation.Animation;

import calmevan.cc.game.Game;

final class FadeOutListener implements Animation.AnimationListener {

	/**
	 * Kept so the tasks started from here can reach the overlay.
	 */
	final FadeOverlay scene;

	FadeOutListener(FadeOverlay overlay) {
		scene = overlay;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Game.instance.runOnUiThread(new DelayedSceneTask(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
