/*
 * Repeating task callback that makes its SaleTimers recompute and redraw the sale countdowns on
 * every tick.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.utils.timer.TaskCallback;

final class SaleTimersRefresher implements TaskCallback {
	
    private SaleTimers owner;
    
    SaleTimersRefresher(SaleTimers building) {
		this.owner = building;
	}
    
	@Override
	public final void onTick() {
		owner.updateTimers();
	}
	
}
