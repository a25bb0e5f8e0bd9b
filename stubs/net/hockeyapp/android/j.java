// Stand-in for HockeyApp's CrashManager, obfuscated in the game as net.hockeyapp.android.j:
// a(context, url, appId) registers for crash reports; here it does nothing.
package net.hockeyapp.android;

import android.content.Context;

public final class j
{
	public static void a(Context context, String url, String appId)
	{
	}
}
