/*
 * Slides the HUD out and re-enables game input, then queues RemoveContainerTask on the UI thread
 * to finish the cleanup.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

final class ResetHudRunnable implements Runnable {
	final FightWindow owner;

	ResetHudRunnable(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		HudManager.slideOutOnUiThread();
		Game.resumeInput();
		Game.instance.runOnUiThread(new RemoveContainerTask(this));
	}
}
