/*
 * Waits for the dialog's first global layout, once sizes are measured, and then posts
 * ResizeDialogRunnable to cap the content height.
 */
package calmevan.cc.advisor;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import calmevan.cc.game.Game;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AdvisorDialog dialog;
	private final Point point;

	LayoutListener(AdvisorDialog owner, Point point) {
		this.dialog = owner;
		this.point = point;
	}

	@Override
	public final void onGlobalLayout() {
		Game.instance.runOnUiThread(new ResizeDialogRunnable(this, point));
	    // The listener unregisters itself after one call, so the cap is applied once instead of on
	    // every later relayout.
	    dialog.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
