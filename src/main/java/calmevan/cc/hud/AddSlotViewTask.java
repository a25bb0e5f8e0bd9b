/*
 * Adds a weapon slot's view to its container, sized by the slot's computed width and height, and
 * is posted to the UI thread by the slot's constructor.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class AddSlotViewTask implements Runnable {

	private WeaponSlotView slot;

	AddSlotViewTask(WeaponSlotView owner) {
		this.slot = owner;
	}

	@Override
	public final void run() {
		((ViewGroup) this.slot.container).addView(this.slot.view, slot.size.x, slot.size.y);
	}
}
