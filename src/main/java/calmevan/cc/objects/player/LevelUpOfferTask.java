package calmevan.cc.objects.player;

import com.calmevan.social.advertisment.offer.TraceTracker;

/**
 * Reports the "LEVELUP" action to the offer tracker.
 */
final class LevelUpOfferTask implements Runnable {
	private PlayerData owner;

	LevelUpOfferTask(PlayerData owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// An exception from the tracker is dropped so that it does not escape run.
		try {
			TraceTracker.trackAction("LEVELUP");
		} catch (Exception e) {
			// tracking failures are ignored
		}
	}
}
