/*
 * Reads the stored install referrer from the app's preferences and, when one is present, passes it
 * to the ad tracker's log, logging any failure instead of throwing it.
 */
package calmevan.cc.objects.player;

import com.calmevan.social.advertisment.AdTracker;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

/**
 * Sends the stored install referrer, if any, to the ad tracker.
 */
final class ReferrerOfferTask implements Runnable {
	private PlayerData owner;

	ReferrerOfferTask(PlayerData owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String referrer = Game.instance.getPreferences(0).getString(
				"referrer", "");
		// A missing preference falls back to the empty default, so nothing is sent.
		if (referrer.length() > 0) {
			try {
				AdTracker.getInstance().sendLog(referrer, 5);
			} catch (Exception e) {
				Logger.error(Game.instance.getPackageName(), "", e);
			}
		}
	}
}
