/*
 * Runnable that posts a TwitterShareTask, built from itself and its button, to the game's UI
 * thread, so that task runs there.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class UiButtonTask implements Runnable {
	
	final TwitterClickRunnable parent;
	private final BigButton button;
	
	UiButtonTask(TwitterClickRunnable param1, BigButton param2) {
		this.parent = param1;
		this.button = param2;
	}
	
	@Override
	public final void run() {
		Game.instance.runOnUiThread(new TwitterShareTask(this, this.button));
	}
}
