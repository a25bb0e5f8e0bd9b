// Stand-in for Flurry's analytics agent (FlurryAgent), obfuscated in the game as
// com.flurry.android.ao: a(Context, key) starts a session and a(Context) ends it.
// Sessions are not reported anywhere.
package com.flurry.android;

import android.content.Context;

public final class ao
{
	public static void a(Context context, String apiKey)
	{
	}

	public static void a(Context context)
	{
	}
}
