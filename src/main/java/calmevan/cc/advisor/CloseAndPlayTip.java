/*
 * Replaces DropItem's collect entirely: collecting advances the owning CounterStep's counter and
 * plays the drop sound, but the superclass collect is not called.
 */
package calmevan.cc.advisor;

import android.graphics.Point;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.utils.DropItem;

final class CloseAndPlayTip extends DropItem {
	private CounterStep owner;

	CloseAndPlayTip(CounterStep owner, Point position, String usefulInfo) {
		super(position, 1, usefulInfo, (char) 0);
		this.owner = owner;
	}

	@Override
	public final void collect() {
		owner.advanceCounter();
		SoundManager.playDropExp();
	}
}
