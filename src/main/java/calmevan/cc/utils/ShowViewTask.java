/*
 * Makes a ScreenTransition's container visible again after HideViewTask set it to GONE.
 */
package calmevan.cc.utils;

import android.view.View;

final class ShowViewTask implements Runnable {
	private ScreenTransition owner;

	ShowViewTask(ScreenTransition transition) {
		owner = transition;
	}

	public final void run() {
		owner.container.setVisibility(View.VISIBLE);
	}
}
