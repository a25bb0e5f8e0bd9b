/*
 * A Runnable that clears the game's exitGame flag when it runs.
 */
package calmevan.cc.game;

/**
 * The exit question's No: the game keeps running and Back may ask again.
 */
final class ExitCancelTask implements Runnable {
	private Game game;

	ExitCancelTask(Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		this.game.exitGame = false;
	}
}
