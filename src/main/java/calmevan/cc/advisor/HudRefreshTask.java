/*
 * Can be run from any thread, because it only posts a HudRefreshRunnable to the UI thread.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;

final class HudRefreshTask implements Runnable {
	
	@SuppressWarnings("unused")
	private AdvisorRestrictionsWindow owner;

	HudRefreshTask(AdvisorRestrictionsWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Game.instance.runOnUiThread(new HudRefreshRunnable(this));
	}
}
