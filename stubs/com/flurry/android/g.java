// Stand-in for an internal class of Flurry's ad SDK (obfuscated name g: its log), called by the
// first-commit file com/flurry/android/t.java. Writes to the Android log.
package com.flurry.android;

import android.util.Log;

final class g
{
	static void d(String tag, String message)
	{
		Log.d(tag, message);
	}
}
