/*
 * Click action of the Twitter footer button: calls TwitterKeys.connect with a ButtonHideOuter
 * callback that hides this same button when run.
 */
package calmevan.cc.huds.dailybonus;

import com.calmevan.social.twitter.TwitterKeys;

import calmevan.crimestory.huds.objects.BigButton;

final class SocialShareRunnable implements Runnable {
	private DailyGiftHud owner;
	private final BigButton button;
	SocialShareRunnable(DailyGiftHud owner, BigButton button) {
		this.owner = owner;
		this.button = button;
	}
	@Override
	public void run() {
		TwitterKeys.connect(new ButtonHideOuter(this, button));
	}
}
