/*
 * Stores a non-empty install referrer string in the private preferences file named after the Game
 * class; a missing or empty extra leaves any earlier value in place.
 */
package com.calmevan.social.advertisment;

import android.content.Context;
import android.content.Intent;

import calmevan.cc.game.Game;

/**
 * Keeps the market's install referrer in the preferences of the Game activity
 * (Game.getPreferences), where the start reads it and sends it to the ad tracker.
 */
public final class ReferrerReceiver {

	public static void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer == null || referrer.length() == 0) {
			return;
		}
		// commit writes synchronously, so the value is on disk when this returns.
		context.getSharedPreferences(Game.class.getName(), Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
	}
}
