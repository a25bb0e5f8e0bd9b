/*
 * Shuts the game down: unbinds the service, runs the pause, stop and destroy callbacks, clears the
 * static instance, then kills the process.
 */
package calmevan.cc.game;

import android.os.Process;

final class ExitTask implements Runnable {
	private Game game;

	ExitTask(Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		this.game.unbindGameService();
		this.game.onPause();
		this.game.onStop();
		this.game.onDestroy();
		Game.instance = null;
		Process.killProcess(Process.myPid());
	}
}
