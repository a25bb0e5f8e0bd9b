/*
 * Passes 20 to DropItem where the other tips pass 1. Its collect runs DropItem's collect, then
 * advances the owning CounterStep's counter.
 */
package calmevan.cc.advisor;

import android.graphics.Point;

import calmevan.cc.utils.DropItem;

final class SlowCloseTip extends DropItem {
	private CounterStep owner;

	SlowCloseTip(CounterStep owner, Point position, String usefulInfo) {
		super(position, 20, usefulInfo, (char) 0);
		this.owner = owner;
	}

	@Override
	public final void collect() {
		super.collect();
		owner.advanceCounter();
	}
}
