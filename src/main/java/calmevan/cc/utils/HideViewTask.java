/*
 * Hides a ScreenTransition's container with GONE, so it takes no layout space.
 */
package calmevan.cc.utils;

import android.view.View;

final class HideViewTask implements Runnable {
	private ScreenTransition owner;

	HideViewTask(ScreenTransition transition) {
		owner = transition;
	}

	public final void run() {
		owner.container.setVisibility(View.GONE);
	}
}
