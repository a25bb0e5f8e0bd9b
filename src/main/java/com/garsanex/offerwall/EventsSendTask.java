/*
 * Runs on a worker thread to send one batch of events to the offer server. It appends the batch as
 * a JSON string to the device query and clears all stored events when the reply looks like an
 * acknowledgement. On failure nothing is cleared, so the stored events are sent again with the
 * next batch.
 */
package com.garsanex.offerwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;

final class EventsSendTask implements Runnable {
	private EventTracker tracker;
	private final JSONArray events;

	EventsSendTask(EventTracker eventTracker, JSONArray events) {
		this.tracker = eventTracker;
		this.events = events;
	}

	public final void run() {
		try {
			EventTracker.urlParams = DeviceInfo.buildQuery();
			EventTracker.urlParams += "&action=events&items="
					+ this.events.toString();
			Log.i("OFFER", "URLParams: " + EventTracker.urlParams);
			String response = HttpUtil.httpGet(
					OfferWall.serverUrl,
					EventTracker.urlParams);
			// a reply carrying a hash confirms the events were received
			if ((response != null) && (response.contains("hash"))) {
				SharedPreferences.Editor editor = this.tracker.context
						.getSharedPreferences("OfferWallEvents", Context.MODE_PRIVATE).edit();
				// Clears the whole OfferWallEvents file, which includes any event saved while this
				// request was in flight.
				editor.clear();
				editor.commit();
			}
		} catch (Exception e) {
			Log.e("OFFEREvents", "Sending events failed");
		}
	}
}
