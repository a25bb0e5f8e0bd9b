/*
 * Callback that makes the game load its level when run.
 */
package calmevan.cc.game;

final class PostLoadTask implements Runnable {
	private LoadGameTask host;

	PostLoadTask(LoadGameTask task) {
		this.host = task;
	}

	@Override
	public final void run() {
		host.host.game.loadLevel();
	}
}
