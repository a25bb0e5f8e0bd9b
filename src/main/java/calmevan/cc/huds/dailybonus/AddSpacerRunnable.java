/*
 * Adds an empty LinearLayout to the box's parent as a gap after the box, as wide as the box's
 * spacing and as tall as the box.
 */
package calmevan.cc.huds.dailybonus;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class AddSpacerRunnable implements Runnable {
	private GiftDayBox box;

	AddSpacerRunnable(GiftDayBox box) {
		this.box = box;
	}
	
	@Override
	public void run() {
		((ViewGroup) box.parentView).addView(new LinearLayout(Game.instance), box.spacing, box.boxSize.y);
	}
}
