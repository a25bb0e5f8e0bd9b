/*
 * A black view that covers the activity. Construction attaches it and fades it in, and
 * fadeOutOnUiThread later fades it out. Both do their view work on the UI thread, either directly
 * or through a posted task. FadeOutListener handles the end of the fade-out.
 */
package calmevan.cc.level;

import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import calmevan.cc.game.Game;

/**
 * Black full-screen overlay that fades in over 500 ms and fades out again.
 */
public final class FadeOverlay extends FrameLayout {
	public FadeOverlay() {
		super(Game.instance);

		// Compares uiThreadId with the current thread id; when they differ, attaching is posted to
		// the UI thread.
		if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
			Game.instance.runOnUiThread(new SceneTaskPrimary(this));
		} else {
			attachAndFadeIn();
		}
	}

	final void attachAndFadeIn() {
		setBackgroundColor(Color.BLACK);
		// addContentView places the overlay over the existing content, and bringToFront keeps it
		// above views that were added earlier.
		Game.instance.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		bringToFront();
		AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(500);
		// fillAfter keeps the overlay opaque after the fade-in ends.
		fadeIn.setFillAfter(true);
		startAnimation(fadeIn);
	}

	final void fadeOut() {
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);
		fadeOut.setFillAfter(true);
		// fillAfter keeps the overlay invisible once the fade-out ends. FadeOutListener receives
		// the animation's events.
		fadeOut.setAnimationListener(new FadeOutListener(this));
		startAnimation(fadeOut);
	}

	public final void fadeOutOnUiThread() {
		// Same thread check as the constructor, for the fade-out.
		if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
			Game.instance.runOnUiThread(new SceneTaskSecondary(this));
		} else {
			fadeOut();
		}
	}
}
