/*
 * Runnable that, when run, posts a TwitterRunnable built from itself and the held BigButton to the
 * UI thread through Game.instance.runOnUiThread, so the TwitterRunnable can reach the handler
 * field.
 */
package calmevan.cc.huds.quest;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class ButtonUiRunnable implements Runnable {
	final ShareHandlerRunnable handler;
	private final BigButton button;

	ButtonUiRunnable(ShareHandlerRunnable handler, BigButton button) {
		this.handler = handler;
		this.button = button;
	}
	
	@Override
	public final void run() {
		Game.instance.runOnUiThread(new TwitterRunnable(this, button));
	}
}
