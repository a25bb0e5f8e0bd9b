/*
 * Timer callback that forwards every tick to BonusManager.tick.
 */
package calmevan.cc.land;

import calmevan.cc.utils.timer.TaskCallback;

final class BonusTicker implements TaskCallback {
	@Override
	public final void onTick() {
		BonusManager.tick();
	}
}
