/*
 * Posts HideBarsOffsetRunnable 500 ms later, the same length as the button bar's slide in
 * HudManager.slideInBars.
 */
package calmevan.cc.huds;

import android.os.Handler;

final class DelayedSlideRunnable implements Runnable {

	DelayedSlideRunnable() {

	}

	@Override
	public final void run() {
		// new Handler() binds to the current thread's Looper, so this runs on the UI thread, where
		// HudManager.slideInBars posts it.
		final Handler handler = new Handler();

		handler.postDelayed(new HideBarsOffsetRunnable(this), 500);
	}	
}
