/*
 * Public entry point for the offer wall, holding one static instance. init creates it, which
 * collects device info and restores any stored unsent events into a tracker that flushes them
 * after 15 seconds. The static track methods add events with fixed ids through a shared
 * EventTracker, and loadOffers starts an asynchronous offer request signed with the secret key.
 * init must run first, because trackEvent reads instance.context.
 */
package com.garsanex.offerwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONException;

public final class OfferWall {
	/** The offer server's script; the query follows it. */
	public static String serverUrl = "http://offer.example/di.php?";
	private static OfferWall instance = null;
	private static EventTracker eventTracker = null;
	private String guid = "";
	private OfferLoader offerLoader = null;
	private Context context;
	private String appId;
	private String secretKey;

	private OfferWall(Context context, String appId, String secretKey,
			String guid) throws JSONException {
		this.context = context;
		this.appId = appId;
		this.secretKey = secretKey;
		this.guid = guid;
		this.offerLoader = new OfferLoader();

		// Must run before any query is built, since buildQuery reads the statics it fills.
		DeviceInfo.init(context, appId, secretKey, guid);

		SharedPreferences prefs = context.getSharedPreferences(
				"OfferWallEvents", 0);
		String str = prefs.getString("EventsList",
				"");
		// A tracker is made here only when stored events exist, so nothing is scheduled on a fresh
		// install.
		if ((eventTracker == null) && (!str.equals("")))
			eventTracker = new EventTracker(str);
	}

	public static OfferWall getInstance() {
		return instance;
	}

	public static void init(Context context, String appId, String secretKey) {
		try {
			instance = new OfferWall(context, appId, secretKey, "");
		} catch (JSONException e) {
			// On a JSON error from the stored events the instance stays null, and later tracking
			// calls then have no context to use.
			instance = null;
			e.printStackTrace();
		}
	}

	public static void trackPayment(Double sum) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("summa", sum.toString());
		// Payments use event id "2", levels use "0" and the default event uses "10", each sent
		// with its value as a string.
		trackEvent("2", params);
	}

	public static void trackLevel(Integer level) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("level", level.toString());
		trackEvent("0", params);
	}

	private static void trackEvent(String eventId,
			Hashtable<String, String> params) {
		if (eventTracker == null)
			eventTracker = new EventTracker();
		try {
			// Copies the context on every call, because the tracker made by the no-argument
			// constructor has none until this line runs.
			eventTracker.context = instance.context;
			eventTracker.trackEvent(eventId, params);
			return;
		} catch (JSONException e) {
			Log.e("EVENT", "Bad params");
		}
	}

	public static void sendDefaultEvent() {
		trackEvent("10", null);
	}

	public final void loadOffers(Hashtable<String, String> params,
			OffersListener callback) {
		this.offerLoader.requestOffers(callback, params, this.secretKey);
	}
}
