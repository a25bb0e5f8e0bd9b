/*
 * Moves container removal onto the UI thread by posting a RemoveViewTask with the given follow-up.
 * owner is package-private so that task can reach the transition's container.
 */
package calmevan.cc.utils;

import calmevan.cc.game.Game;

final class RunOnUiThreadTask implements Runnable {
	final ScreenTransition owner;
	private final Runnable task;

	RunOnUiThreadTask(ScreenTransition transition, Runnable r) {
		owner = transition;
		task = r;
	}

	public final void run() {
		Game.instance.runOnUiThread(new RemoveViewTask(this, task));
	}
}
