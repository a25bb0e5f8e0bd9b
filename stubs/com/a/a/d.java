// Stand-in for the old Facebook Android SDK (2011), obfuscated in the game as com.a.a:
// d is the Facebook session object (authorize, Graph requests, feed dialog).
// Nothing leaves the machine. Nobody is signed in until a test calls signIn; until then
// authorizing and the feed dialog answer "cancelled" and Graph requests answer an OAuth error.
// Requests of a signed-in user are answered here and kept in memory.
package com.a.a;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class d
{
	private static final String NOT_SIGNED_IN = "{\"error\":{\"type\":\"OAuthException\",\"message\":\"An active access token must be used to query information about the current user.\"}}";

	private static JSONObject user = null;
	private static final JSONArray albums = new JSONArray();
	private static final List<Bundle> posts = new ArrayList<Bundle>();
	private static int lastId = 1000;

	private final String appId;

	public d(String appId)
	{
		this.appId = appId;
	}

	/** Signs a user in for the tests: id, first_name, last_name, gender, locale, picture. */
	public static synchronized void signIn(JSONObject profile)
	{
		user = profile;
	}

	public static synchronized void signOut()
	{
		user = null;
	}

	/** The feed posts and photos that reached this stand-in while a user was signed in. */
	public static synchronized List<Bundle> getPosts()
	{
		return new ArrayList<Bundle>(posts);
	}

	private static synchronized boolean isSignedIn()
	{
		return user != null;
	}

	/** authorize */
	public void a(Activity activity, String[] permissions, b listener)
	{
		if (isSignedIn())
		{
			Bundle values = new Bundle();
			values.putString("access_token", appId + "|" + user.optString("id"));
			listener.a(values);
		}
		else
		{
			listener.a();
		}
	}

	/** request (GET) */
	public String a(String graphPath, Bundle params) throws IOException
	{
		return a(graphPath, params, "GET");
	}

	/** request */
	public String a(String graphPath, Bundle params, String method) throws IOException
	{
		synchronized (d.class)
		{
			if (user == null)
			{
				return NOT_SIGNED_IN;
			}
			try
			{
				if (graphPath.equals("/me"))
				{
					return user.toString();
				}
				if (graphPath.equals("/me/albums"))
				{
					if (!"POST".equals(method))
					{
						return new JSONObject().put("data", albums).toString();
					}
					JSONObject album = new JSONObject().put("id", String.valueOf(++lastId)).put("name", params.getString("name"));
					albums.put(album);
					return new JSONObject().put("id", album.getString("id")).toString();
				}
				if ("POST".equals(method))
				{
					posts.add(new Bundle(params));
					return new JSONObject().put("id", String.valueOf(++lastId)).toString();
				}
				return new JSONObject().put("data", new JSONArray()).toString();
			}
			catch (JSONException e)
			{
				throw new IOException(e);
			}
		}
	}

	/** dialog */
	public void a(Activity activity, String action, Bundle params, b listener)
	{
		if (!isSignedIn())
		{
			listener.a();
			return;
		}
		Bundle values = new Bundle();
		synchronized (d.class)
		{
			posts.add(new Bundle(params));
			values.putString("post_id", user.optString("id") + "_" + (++lastId));
		}
		listener.a(values);
	}
}
