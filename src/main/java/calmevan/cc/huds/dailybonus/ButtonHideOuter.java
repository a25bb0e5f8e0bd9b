/*
 * Callback passed to TwitterKeys.connect; when run, it posts ButtonHideInner through
 * runOnUiThread, so the Twitter button is hidden on the UI thread whichever thread calls it.
 */
package calmevan.cc.huds.dailybonus;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;

final class ButtonHideOuter implements Runnable {
	private SocialShareRunnable owner;
	private final BigButton button;

	ButtonHideOuter(SocialShareRunnable owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		Game.instance.runOnUiThread(new ButtonHideInner(this, button));
	}
}
