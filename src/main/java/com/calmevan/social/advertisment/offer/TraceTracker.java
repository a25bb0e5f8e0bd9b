/*
 * Reports a named action to a tracking server with one HTTP GET whose query carries a partner id,
 * a destination, the action and the device's ANDROID_ID. setContext must run first: without a
 * context the call throws, and the error is only logged.
 */
package com.calmevan.social.advertisment.offer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings.Secure;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import calmevan.cc.service.ServiceMain;
import calmevan.cc.utils.Logger;

public final class TraceTracker {

	private static Context appContext;

	/** The trace server; the query follows it. */
	public static String traceUrl = "http://1.trace.multiclick.ru/";

	public static void setContext(Context context) {
		appContext = context;
	}

	public static void trackAction(String action) {
		URL url;
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			String pn = appContext.getPackageName();
			PackageInfo pi = appContext.getPackageManager().getPackageInfo(
					pn, 0);
			String packageKey = pi.packageName;
			appContext.getSharedPreferences(packageKey, Context.MODE_PRIVATE);
			String strURL = traceUrl;
			StringBuilder urlparams = new StringBuilder();
			// The first three values go through the one-argument URLEncoder.encode, which uses the
			// platform default charset; the ANDROID_ID is appended as it is.
			urlparams
					.append("?partner_id=")
					.append(URLEncoder.encode("YOUR_PARTNER_ID"))
					.append("&dest=")
					.append(URLEncoder.encode("crimestory_android"))
					.append("&action=")
					.append(URLEncoder.encode(action))
					.append("&user_id=")
					.append(Secure
							.getString(ServiceMain.getInstance()
									.getContentResolver(),
									Secure.ANDROID_ID));

			strURL += urlparams;

			url = new URL(strURL);

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("GET");
			// Only the connect step has a 10 second limit; no read timeout is set.
			urlConnection.setConnectTimeout(10000);
			urlConnection.connect();

			in = urlConnection.getInputStream();

			// Asking for the response code completes the request; the body is never read.
			urlConnection.getResponseCode();
		} catch (Exception e) {
			Logger.error("Offer", e.getMessage());
		} finally {
			// This runs in finally, so the stream and the connection are released whether the
			// request succeeded or threw.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}

}
