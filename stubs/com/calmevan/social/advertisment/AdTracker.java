// Stand-in for the game's ad-tracking client (install ping, referrer log and event tracking to an
// ad-tracking service that is not in the tree). It accepts every call and drops it: nothing is
// sent anywhere.
package com.calmevan.social.advertisment;

import android.content.Context;

public final class AdTracker
{
	private static AdTracker instance;

	public static synchronized AdTracker getInstance()
	{
		if (instance == null)
		{
			instance = new AdTracker();
		}
		return instance;
	}

	public static synchronized void resetInstance()
	{
		instance = null;
	}

	public static void sendFirstStartPing(Context context)
	{
	}

	public void start(Context context)
	{
	}

	public void retryPending()
	{
	}

	public void sendLog(String message, int type)
	{
	}

	public void trackEvent(String name, String value, String label)
	{
	}
}
