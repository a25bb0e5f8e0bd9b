/*
 * Appends a view after the existing children of a ScreenTransition's container (index -1) and
 * makes the container visible.
 */
package calmevan.cc.utils;

import android.view.View;

final class AddViewTask implements Runnable {
	private ScreenTransition owner;
	private final View view;

	AddViewTask(ScreenTransition transition, View view) {
		owner = transition;
		this.view = view;
	}

	public final void run() {
		owner.container.addView(view, -1);
		owner.container.setVisibility(View.VISIBLE);
	}
}
