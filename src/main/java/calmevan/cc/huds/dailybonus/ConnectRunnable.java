/*
 * Click action of the Facebook footer button: calls FacebookShare.runWithCallback with a
 * ButtonHideDelayed callback that hides this same button when run.
 */
package calmevan.cc.huds.dailybonus;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.crimestory.huds.objects.BigButton;

final class ConnectRunnable implements Runnable {
	private DailyGiftHud owner;
	private final BigButton button;

	ConnectRunnable(DailyGiftHud owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void run() {
		FacebookShare.runWithCallback(new ButtonHideDelayed(this, button));
	}
}
