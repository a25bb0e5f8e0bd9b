/*
 * Performs a blocking HTTP GET on the caller's thread and returns the body as a string, or null if
 * anything fails, including timeouts and connection errors.
 */
package com.garsanex.offerwall;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

final class HttpUtil {
	public static String httpGet(String url, String query) {
		String result = null;
		try {
			Log.v("ReqURL", url + query);
			String encodedUrl = url.replaceAll(" ", "%20");
			// Only spaces, double quotes, square brackets and curly braces are percent-escaped,
			// enough for the JSON event items and the param[...] keys. Other characters pass
			// through unchanged.
			HttpGet get = new HttpGet(encodedUrl
					+ query.replaceAll(" ", "%20").replaceAll("\"", "%22")
							.replaceAll("\\[", "%5B")
							.replaceAll("\\]", "%5D")
							.replaceAll("\\{", "%7B")
							.replaceAll("\\}", "%7D"));
			BasicHttpParams params = new BasicHttpParams();
			// The connection timeout is 15 seconds and the read timeout is 30 seconds, so one call
			// can block for about 45 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 15000);

			HttpConnectionParams.setSoTimeout(params, 30000);

			HttpClient client = new DefaultHttpClient(
					params);
			HttpResponse response = client
					.execute(get);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity);
		} catch (Exception e) {
			Log.e("HTTPCLient", "No connection " + e.getMessage());
		}
		return result;
	}
}
