/*
 * When run, pauses the game through the shared Game instance, whatever dialog was passed in.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.game.Game;

final class GameRefreshRunnable2 implements Runnable {
	
	private WindowDialog2 owner;
	
	GameRefreshRunnable2(WindowDialog2 owner) {
		this.owner = owner;
	}

	
	public final void run() {
		Game.instance.pauseGame();
	}
}
