/*
 * When run, schedules CacheClearTask for 500 ms later on a Handler bound to the running thread's
 * looper, so that thread needs a prepared Looper.
 */
package calmevan.cc.utils;

import android.os.Handler;

final class PostDelayedTask implements Runnable {
	private DropItem owner;

	PostDelayedTask(DropItem dropItem) {
		owner = dropItem;
	}

	public final void run() {
		new Handler().postDelayed(new CacheClearTask(this), 500L);
	}
}
