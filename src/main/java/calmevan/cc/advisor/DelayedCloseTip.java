/*
 * A drop item whose collect runs DropItem's own collect first and then advances the owning
 * CounterStep's counter.
 */
package calmevan.cc.advisor;

import android.graphics.Point;

import calmevan.cc.utils.DropItem;

final class DelayedCloseTip extends DropItem {
	private CounterStep owner;

	DelayedCloseTip(CounterStep owner, Point position, String usefulInfo) {
		super(position, 1, usefulInfo, (char) 0);
		this.owner = owner;
	}

	@Override
	public final void collect() {
		super.collect();
		owner.advanceCounter();
	}
}
