/*
 * Callback passed to FacebookShare.runWithCallback; when run, it posts ButtonHideLater to the UI
 * thread, where the Facebook button is hidden.
 */
package calmevan.cc.huds.dailybonus;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class ButtonHideDelayed implements Runnable {
	private ConnectRunnable owner;
	private final BigButton button;

	ButtonHideDelayed(ConnectRunnable owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		Game.instance.runOnUiThread(new ButtonHideLater(this, button));
	}
}
