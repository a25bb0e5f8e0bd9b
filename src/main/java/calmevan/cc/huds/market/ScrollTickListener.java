/*
 * Repeating callback for the gifts tab; each tick scrolls the list only while the window is
 * active.
 */
package calmevan.cc.huds.market;

import calmevan.cc.utils.timer.TaskCallback;

final class ScrollTickListener implements TaskCallback {
	private MarketWindow owner;

	ScrollTickListener(MarketWindow window) {
		this.owner = window;
	}

	@Override
	public final void onTick() {
		if (this.owner.active) {
			this.owner.scrollTabsToStart();
		}
		
	}
}
