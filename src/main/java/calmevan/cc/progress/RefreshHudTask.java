/*
 * Runnable that opens the market window with both flags false; the owning task is only stored.
 */
package calmevan.cc.progress;

import calmevan.cc.huds.market.MarketWindow;

final class RefreshHudTask implements Runnable {
	private Task owner;
	RefreshHudTask(Task task) {
		super();
		this.owner = task;
	}
	
	@Override public final void run() {
		MarketWindow.open(false, false);
	}
}
