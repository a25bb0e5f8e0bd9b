/*
 * Sends the tracker's shared pending events through the tracker one time, then cancels itself. The
 * repeating schedule set up by EventTracker therefore fires only once, 15 seconds after it is
 * created.
 */
package com.garsanex.offerwall;

import java.util.TimerTask;

final class EventFlushTask extends TimerTask {
	private EventTracker tracker;

	EventFlushTask(EventTracker eventTracker) {
		this.tracker = eventTracker;
	}

	public final void run() {
		this.tracker.sendEvents(EventTracker.events);
		cancel();
	}
}
