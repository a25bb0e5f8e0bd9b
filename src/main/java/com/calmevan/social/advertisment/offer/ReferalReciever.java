/*
 * Ignores every broadcast it receives: onReceive reads neither its context nor its intent and
 * stores nothing, so calling it has no effect.
 */
package com.calmevan.social.advertisment.offer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The offer package's handler of the market's install referrer, called by
 * calmevan.cc.receiver.Receiver. The referrer is kept by ReferrerReceiver (for the ad tracker) and
 * by the offerwall's ReferralTracker (for the offer requests); nothing in the tree reads a third
 * copy, so this handler keeps nothing.
 */
public final class ReferalReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
