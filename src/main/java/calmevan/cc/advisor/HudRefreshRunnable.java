/*
 * Calls TattooShop.showShop; HudRefreshTask posts it so that it runs on the UI thread.
 */
package calmevan.cc.advisor;

import calmevan.cc.huds.tattoo.TattooShop;

final class HudRefreshRunnable implements Runnable {
	@SuppressWarnings("unused")
	private HudRefreshTask owner;

	HudRefreshRunnable(HudRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		TattooShop.showShop();

	}

}
