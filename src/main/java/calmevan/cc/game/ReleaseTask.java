/*
 * Unbinds the game from its service when run.
 */
package calmevan.cc.game;

final class ReleaseTask implements Runnable {
	private Game game;

	ReleaseTask(Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		this.game.unbindGameService();
	}
}
