/*
 * Builds a GET URL from a static server address, a script name and an ordered query, sends it with
 * fixed timeouts and reads the whole body as UTF-8 text. Callers fill the RequestBuilder first,
 * then call doGETRequest, which puts email and support_id into the same builder before encoding.
 * The builder belongs to the request object, so its parameters persist from one call to the next.
 */
package ru.calmevan.zendesk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request to one script of the support server: the parameters added through the request
 * builder, then the email and the support id. The answer is the body as text.
 */
public class ZendeskHTTPRequest {
	/**
	 * The support server's address, ending with '/'; the script name follows it.
	 */
	public static String serverUrl = "http://support.example/";
	
	/**
	 * Milliseconds: 15 s allowed to connect, 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	
	private final String mScript;
	private final RequestBuilder mRequestBuilder = new RequestBuilder();
	
	public ZendeskHTTPRequest(String script) {
		mScript = script;
	}
	
	public RequestBuilder getRequestBuilder() {
		return mRequestBuilder;
	}
	
	/**
	 * Sends the request and returns the answer's body.
	 * @throws IOException when the server can't be reached or answers with an HTTP error
	 */
	public String doGETRequest(String email, String supportId) throws IOException {
		// Put into the shared builder: a second call replaces these values, but they keep the
		// position of their first insertion, and parameters added between calls come after them.
		mRequestBuilder.doAddParameter("email", email);
		mRequestBuilder.doAddParameter("support_id", supportId);
		
		URL url = new URL(serverUrl + mScript + "?" + mRequestBuilder.toQuery());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("GET");
			
			// An HTTP error status makes getInputStream throw IOException, which reaches the
			// caller after the finally blocks have run.
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				// read returns -1 only at the end of the stream; a read of 0 bytes keeps the loop
				// going.
				while ((count = in.read(buffer)) >= 0) {
					body.write(buffer, 0, count);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
	
	/**
	 * The request's parameters in the order they were added; adding a name again replaces its
	 * value.
	 */
	public static class RequestBuilder {
		private final Map<String, String> mParameters = new LinkedHashMap<String, String>();
		
		public void doAddParameter(String name, String value) {
			mParameters.put(name, value);
		}
		
		public void doAddParameter(String name, long value) {
			mParameters.put(name, String.valueOf(value));
		}
		
		public void doAddParameter(String name, int value) {
			mParameters.put(name, String.valueOf(value));
		}
		
		/**
		 * Encodes names and values with URLEncoder in UTF-8, so a="x y" then b=null give a=x+y&b=;
		 * a null value keeps its name with nothing after the sign.
		 */
		String toQuery() throws UnsupportedEncodingException {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> parameter : mParameters.entrySet()) {
				if (query.length() > 0) query.append('&');
				query.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=');
				if (parameter.getValue() != null) query.append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
			}
			return query.toString();
		}
	}
}
