/*
 * Gathers device, locale, screen and app details once into static fields and turns them into the
 * query string sent to the offer server. The init method stores the app id, secret key and guid,
 * then the private constructor runs collectInfo, which reads the package, build, locale,
 * telephony, stored referrer and display values. buildQuery reads those fields and appends a
 * random number and an MD5 hash computed over most of them plus the secret key. Because every
 * field is static and starts as an empty string, or "0" for flags, calling buildQuery before init
 * yields a query of empty values.
 */
package com.garsanex.offerwall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

import calmevan.cc.billing.BillingUtils;

final class DeviceInfo {
	private static Context context = null;

	private static DeviceInfo instance = null;
	private static String androidId = "";
	private static String deviceId = "";
	private static String subscriberId = "";
	private static String deviceName = "";
	private static String flags = "0";
	private static String deviceType = "";
	private static String osVersion = "";
	private static String country = "";
	private static String language = "";
	private static String appId = "";
	private static String appVersion = "";
	private static String secretKey = "";
	private static String scrDensity = "";
	private static String scrWidth = "";
	private static String scrHeight = "";
	private static String referrer = "";
	private static String guid = "";

	private DeviceInfo(Context context) {
		DeviceInfo.context = context;
		collectInfo();
	}

	/**
	 * Joins the fields as name=value pairs with no URL encoding, so any value holding a reserved
	 * character goes out as is. HttpUtil later escapes only spaces, quotes, brackets and braces.
	 */
	public static String buildQuery() {
		String prefix = "";
		String urlParams = prefix + "udid=" + deviceId + "&";
		urlParams = urlParams + "andID=" + androidId + "&";
		urlParams = urlParams + "imsi=" + subscriberId + "&";
		urlParams = urlParams + "devName=" + deviceName + "&";
		urlParams = urlParams + "devType=" + deviceType + "&";
		urlParams = urlParams + "flags=" + flags + "&";
		urlParams = urlParams + "os=" + osVersion + "&";
		urlParams = urlParams + "country=" + country + "&";
		urlParams = urlParams + "lang=" + language + "&";
		urlParams = urlParams + "offerVer=4&";
		urlParams = urlParams + "appId=" + appId + "&";
		urlParams = urlParams + "appVer=" + appVersion;
		try { 
			// The guid pair is added only for a non-empty guid, so the empty guid that
			// OfferWall.init passes leaves it out.
			if ((guid != null) && (!guid.equals("")))
				urlParams = urlParams + "&guid=" + guid;
		} catch (Exception e) {
			
		}
		 
		// Screen values go in only when all three are non-empty; collectInfo sets them last, so
		// they stay empty if any earlier step there threw.
		if ((scrDensity.length() > 0) && (scrHeight.length() > 0)
				&& (scrWidth.length() > 0)) {
			urlParams = urlParams + "&";
			urlParams = urlParams + "scrDensity=" + scrDensity + "&";
			urlParams = urlParams + "scrHeight=" + scrHeight + "&";
			urlParams = urlParams + "scrWidth=" + scrWidth + "&";
		}
		// Gives a nine-digit number from 100000000 up to 999999999, well inside int range. A new
		// one is drawn for every query, so repeated queries differ.
		long rand = (int) (100000000.0D + 899999999.0D * Math.random());
		String hash = computeHash(rand);
		// The stored referrer is appended raw, so it must already be written as name=value pairs.
		if (!referrer.equals(""))
			urlParams = urlParams + referrer + "&";
		urlParams = urlParams + "rand=" + rand + "&";
		urlParams = urlParams + "hash=" + hash;
		return urlParams;
	}

	/**
	 * The MD5 is taken over the app id, app version, country, android id, language, device name,
	 * OS version, device type, flags, secret key and random number, joined by colons in that
	 * order. The device id, subscriber id, guid, screen values and referrer are not covered. If
	 * md5 throws, the empty hash is returned.
	 */
	private static String computeHash(long rand) {
		String hash = "";
		try {
			hash = BillingUtils
					.md5(appId + ":" + appVersion + ":" + country + ":"
							+ androidId + ":" + language + ":" + deviceName
							+ ":" + osVersion + ":" + deviceType + ":" + flags
							+ ":" + secretKey + ":" + rand);
			return hash;
		} catch (Exception e) {

		}
		return hash;
	}

	/**
	 * The statics must be set before the constructor, because collectInfo runs inside it. Each
	 * call collects all the values again.
	 */
	public static void init(Context context, String appId, String secretKey,
			String guid) {
		DeviceInfo.appId = appId;
		DeviceInfo.secretKey = secretKey;
		DeviceInfo.guid = guid;
		instance = new DeviceInfo(context);
	}

	/**
	 * Everything runs in one outer try, so an exception at any step leaves that field and all
	 * later fields at their earlier values.
	 */
	private static void collectInfo() {
		PackageManager packageManager = context.getPackageManager();
		try {
			appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
			deviceType = "android";
			deviceName = Build.MODEL;
			osVersion = Build.VERSION.SDK;
			country = Locale.getDefault().getCountry();
			language = Locale.getDefault().getLanguage();
			androidId = Settings.Secure.getString(context.getContentResolver(),
					"android_id");
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService("phone");
				// On failure both ids become "0". A null result is replaced by "0" just below,
				// which makes the fallback id branch apply.
				deviceId = telephonyManager.getDeviceId();
				subscriberId = telephonyManager.getSubscriberId();
			} catch (Exception e) {
				deviceId = "0";
				subscriberId = "0";

			}

			if (deviceId == null)
				deviceId = "0";

			if (subscriberId == null)
				subscriberId = "0";
			SharedPreferences prefs = context.getSharedPreferences(
					"OfferWallPrefrences", 0);
			String stored = prefs.getString("Referrer",
					null);
			if ((stored != null) && (!stored.equals(""))) {
				referrer = stored;
			}
			try {
				// no usable device id (e.g. an emulator): use a random id kept in the preferences
				if ((deviceId.length() == 0)
						|| (deviceId.equals("000000000000000"))
						|| (deviceId.equals("0"))) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("EMU");
					stored = prefs.getString(
							"emuDevID", null);
					if ((stored == null) || (stored.equals(""))) {
						// Each character comes from (random*100)%30, so only the first 30
						// characters of the set can be picked.
						for (int i = 0; i < 12; i++) {
							char c = "1234567890abcdefghijklmnopqrstuvw"
									.charAt((int) (Math.random() * 100.0D) % 30);
							buffer.append(c);
						}
						// Lower-casing also turns the prefix into "emu", so a generated id looks
						// like "emu" followed by 12 chars. It is saved under emuDevID, and later
						// runs reuse it.
						deviceId = buffer.toString().toLowerCase();
						SharedPreferences.Editor editor = prefs
								.edit();
						editor.putString("emuDevID", deviceId);
						editor.commit();
					} else {
						deviceId = stored;
					}
				}
			} catch (Exception e) {
				deviceId = "0";
			}

			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService("window"))
					.getDefaultDisplay().getMetrics(metrics);
			// The pixel sizes and densityDpi are kept as decimal strings for buildQuery.
			scrWidth = ("" + metrics.widthPixels);
			scrHeight = ("" + metrics.heightPixels);
			scrDensity = ("" + metrics.densityDpi);
		} catch (Exception e) {

		}
	}
}
