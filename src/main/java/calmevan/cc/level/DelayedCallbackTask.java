package calmevan.cc.level;

import android.os.Handler;

final class DelayedCallbackTask implements Runnable {
	private LevelTransitionTask transition;
	private final Runnable callback;

	DelayedCallbackTask(LevelTransitionTask transition, Runnable callback) {
		this.transition = transition;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The 500 ms delay matches the FadeOverlay fade-out; the Handler binds to the UI thread's
		// looper.
		new Handler().postDelayed(new OptionalRunnable(this, callback), 500L);
	}
}
