/*
 * Posts a LayoutRefreshTask on a new Handler to run 100 ms later, with this runnable as its owner.
 */
package calmevan.cc.hud;

import android.os.Handler;

final class DelayedStartRunnable implements Runnable {

	final HealthBarView owner;
	
	DelayedStartRunnable(HealthBarView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
    	new Handler().postDelayed(new LayoutRefreshTask(this), 100);
	}
}
