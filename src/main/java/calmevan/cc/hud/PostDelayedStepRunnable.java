/*
 * Hides the chat box, then 200 ms later runs an ItemActionTask that receives this runnable as its
 * owner.
 */
package calmevan.cc.hud;

import android.os.Handler;

final class PostDelayedStepRunnable implements Runnable {

	final TouchHandler owner;
	
	PostDelayedStepRunnable(TouchHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.owner.hide();
        new Handler().postDelayed(new ItemActionTask(this), 200);
	}
}
