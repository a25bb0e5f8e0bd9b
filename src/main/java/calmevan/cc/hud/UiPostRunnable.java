/*
 * Used as the player's move-completion callback; when it runs, it queues HudRefreshTask on the UI
 * thread.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;

final class UiPostRunnable implements Runnable {
	private FightStartRunnable owner;

	UiPostRunnable(FightStartRunnable owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		Game.instance.runOnUiThread(new HudRefreshTask(this));
	}
}
