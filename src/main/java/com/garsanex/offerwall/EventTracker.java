/*
 * Keeps a queue of tracked events as a JSON array in a static field, mirrored in the
 * OfferWallEvents preferences under EventsList. Each trackEvent call reloads the stored list,
 * appends the new event, saves the list and starts a background send. Each constructor also
 * schedules a one-time flush 15 seconds later. The context field must be set before trackEvent or
 * any send runs, because both read preferences through it.
 */
package com.garsanex.offerwall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventTracker {
	/**
	 * Filled by EventsSendTask on its worker thread just before each request.
	 */
	static String urlParams;
	/**
	 * One array shared by every tracker and by the flush task.
	 */
	static JSONArray events;
	Context context;
	private Timer timer;

	static {
		events = new JSONArray();
	}

	public EventTracker() {
		this.timer = null;
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new EventFlushTask(this), 15000L, 600000L);
		}
	}

	public EventTracker(String storedEvents) throws JSONException {
		this.timer = null;
		// Replaces the shared queue with the events restored from preferences, so the delayed
		// flush sends them.
		events = new JSONArray(storedEvents);
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new EventFlushTask(this), 15000L, 600000L);
		}
	}

	final void sendEvents(JSONArray eventsToSend) {
		if ((eventsToSend == null) || (eventsToSend.equals("")))
			return;
		// Each call starts its own thread, so several sends can be in flight at once.
		new Thread(new EventsSendTask(this, eventsToSend)).start();
	}

	public final void trackEvent(String id,
			Hashtable<String, String> eventDataHash) throws JSONException {
		JSONObject event = new JSONObject();
		SharedPreferences prefs = this.context
				.getSharedPreferences("OfferWallEvents", Context.MODE_PRIVATE);
		String eventsList = prefs.getString(
				"EventsList", "");
		// The stored list, not the in-memory array, is the source of truth. After a successful
		// send clears the preferences, the next event starts a fresh array.
		if (eventsList.equals(""))
			events = new JSONArray();
		else
			events = new JSONArray(eventsList);
		event.put("eventId", id);

		if (eventDataHash != null) {
			for (Map.Entry<String, String> entry : eventDataHash.entrySet()) {
				event.put(entry.getKey(), entry.getValue());
			}
		}

		events.put(event);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("EventsList", events.toString());
		editor.commit();
		sendEvents(events);
	}
}
