/*
 * Runs a ShowTopHudRunnable 100 ms later through a Handler on the calling thread's Looper.
 */
package calmevan.cc.huds.dialogs;

import android.os.Handler;

final class DelayedRefreshRunnable implements Runnable {
	
	private WindowDialog2 owner;
	
	DelayedRefreshRunnable(WindowDialog2 owner) {
		this.owner = owner;
	}

	
	public final void run() {
		(new Handler()).postDelayed(new ShowTopHudRunnable(this), 100);
	}
}
