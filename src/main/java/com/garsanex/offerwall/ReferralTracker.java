/*
 * Stores the referrer extra of an incoming broadcast in the OfferWallPrefrences preferences under
 * Referrer, ready to join a query string.
 */
package com.garsanex.offerwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLEncoder;

/**
 * Receives the market's install referrer and keeps it for the offer requests: DeviceInfo adds the
 * stored "Referrer" to its query as it stands, so it is kept as a query parameter.
 */
public final class ReferralTracker extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		// A null or empty extra returns early and leaves any referrer stored earlier untouched.
		if ((referrer == null) || (referrer.equals("")))
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"OfferWallPrefrences", Context.MODE_PRIVATE).edit();
		// The value is URL-encoded and prefixed, so a raw referrer of a=b is stored as
		// referrer=a%3Db.
		editor.putString("Referrer", "referrer=" + URLEncoder.encode(referrer));
		editor.commit();
	}
}
