/*
 * A drop item whose collect only advances the owning CounterStep's counter, without DropItem's own
 * collect or any sound.
 */
package calmevan.cc.advisor;

import android.graphics.Point;

import calmevan.cc.utils.DropItem;

final class ImmediateCloseTip extends DropItem {
	private CounterStep owner;

	ImmediateCloseTip(CounterStep owner, Point position, String usefulInfo) {
		super(position, 1, usefulInfo, (char) 0);
		this.owner = owner;
	}

	@Override
	public final void collect() {
		owner.advanceCounter();
	}
}
