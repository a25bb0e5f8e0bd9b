/*
 * Runs HTTP requests for the more-games screen off the calling thread. sendGet and sendPost wrap a
 * URL, an optional body and a callback into a DownloadRequest and hand it to a RequestTask. The
 * task performs performRequest, which does the network work and leaves the answer's bytes in the
 * request. parseResponse then turns a 200 answer into nested maps through ObjectDeserializer. One
 * shared instance is made lazily by getInstance.
 */
package com.calmevan.social.moregames;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import calmevan.cc.utils.Logger;

/**
 * Sends the more-games requests (the game list and the icons) in the background and hands the
 * answers to their callbacks on the UI thread. A request's data is the POST body on the way out
 * (none for a GET) and the answer's body on the way back.
 */
public final class ApiRequestManager {
	/**
	 * Milliseconds: 15 s to connect and 30 s to read.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private static ApiRequestManager instance;

	private final ObjectDeserializer deserializer = new ObjectDeserializer();

	public static synchronized ApiRequestManager getInstance() {
		if (instance == null) {
			instance = new ApiRequestManager();
		}
		return instance;
	}

	public final void sendGet(String url, String query, HttpCallback callback) {
		// A null or empty query leaves the URL as is; otherwise it is appended after "?".
		send(query != null && query.length() > 0 ? url + "?" + query : url, null, callback);
	}

	public final void sendPost(String url, String body, HttpCallback callback) {
		send(url, body.getBytes(), callback);
	}

	private void send(String url, byte[] body, HttpCallback callback) {
		DownloadRequest request = new DownloadRequest(this);
		request.key = url;
		request.data = body;
		request.callback = callback;
		try {
			// A malformed URL throws MalformedURLException, an IOException. The callback then
			// fails on the calling thread and no task starts.
			request.url = new URL(url);
		} catch (IOException e) {
			Logger.verbose("ApiRequestManager", "bad url " + url);
			callback.onFailure();
			return;
		}
		new RequestTask(this).execute(request);
	}

	/**
	 * Reads a JSON object answer into maps, lists, Integer/Long/Double, String and Boolean values;
	 * null for an error code or an answer that is not a JSON object.
	 */
	@SuppressWarnings("unchecked")
	public final HashMap<String, Object> parseResponse(int code, String response) {
		if (code != HttpURLConnection.HTTP_OK || response == null) {
			return null;
		}
		try {
			// The context hands nested elements back to the same deserializer, so the whole tree
			// is read by one set of rules.
			Object result = deserializer.deserialize(JsonParser.parseString(response), Object.class, new JsonDeserializationContext() {
				@Override
				@SuppressWarnings("unchecked")
				public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
					return (T) deserializer.deserialize(json, typeOfT, this);
				}
			});
			// A top-level array or value is not a map and gives null.
			return result instanceof HashMap ? (HashMap<String, Object>) result : null;
		} catch (JsonParseException e) {
			Logger.verbose("ApiRequestManager", "bad json " + e);
			return null;
		}
	}

	/**
	 * Runs one request on the calling thread; true when the server answered 200. The answer's body
	 * is then in request.data.
	 */
	static boolean performRequest(DownloadRequest request) {
		// A cancelled callback stops the request before any connection is opened.
		if (request.callback != null && request.callback.isCancelled()) {
			return false;
		}
		// Counted before connecting, so failed tries count too.
		request.attempts++;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) request.url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// A body makes the request a form-encoded POST; without one it stays a GET.
			if (request.data != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(request.data);
				out.close();
			}
			request.responseCode = connection.getResponseCode();
			// For an error status getInputStream throws IOException, so the catch returns false
			// with responseCode already set.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) >= 0) {
				body.write(buffer, 0, count);
			}
			in.close();
			// The request body is overwritten with the answer, so a request cannot be resent as
			// the same POST.
			request.data = body.toByteArray();
			return request.responseCode == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Logger.verbose("ApiRequestManager", "request failed " + request.key + ": " + e);
			return false;
		} finally {
			if (connection != null) {
				// Always runs, on success and on failure alike.
				connection.disconnect();
			}
		}
	}
}
