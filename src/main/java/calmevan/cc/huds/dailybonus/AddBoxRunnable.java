/*
 * Adds a day box's inflated layout to its parent view at the box's precomputed width and height.
 */
package calmevan.cc.huds.dailybonus;

import android.view.ViewGroup;

final class AddBoxRunnable implements Runnable {
	private GiftDayBox box;

	AddBoxRunnable(GiftDayBox box) {
		this.box = box;
	}
	
	@Override
	public void run() {
		((ViewGroup) box.parentView).addView(box.boxLayout, box.boxSize.x, box.boxSize.y);
	}
}
