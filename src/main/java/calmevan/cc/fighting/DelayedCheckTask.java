/*
 * Run on the UI thread, it posts DelayedAutoAttackTask 250 ms later through a Handler bound to
 * that thread's looper.
 */
package calmevan.cc.fighting;

import android.os.Handler;

final class DelayedCheckTask implements Runnable {

	final NpcHitTask hit;

	DelayedCheckTask(NpcHitTask hit) {
		this.hit = hit;
	}

	@Override
	public final void run() {
		new Handler().postDelayed(new DelayedAutoAttackTask(this), 250);
	}
}
