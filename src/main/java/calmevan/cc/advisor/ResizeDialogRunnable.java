/*
 * Caps the content layout's height at half the screen height, e.g. 240 for 480, then requests a
 * new layout. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so min keeps them unchanged.
 */
package calmevan.cc.advisor;

import android.graphics.Point;

final class ResizeDialogRunnable implements Runnable {
	private final Point point;
	private LayoutListener owner;

	ResizeDialogRunnable(LayoutListener owner, Point point) {
		this.owner = owner;
		this.point = point;
	}

	@Override
	public final void run() {
		owner.dialog.contentLayout.getLayoutParams().height = Math.min(owner.dialog.contentLayout.getLayoutParams().height, point.y/2);
		owner.dialog.contentLayout.requestLayout();
	}
}
