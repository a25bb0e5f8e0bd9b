// Stand-in for an internal class of Flurry's ad SDK (obfuscated name ab: the ad manager), with
// only the members the first-commit files com/flurry/android/t.java and v.java call.
// It has no ads: no ad view is made, nothing is opened and nothing is reported.
package com.flurry.android;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

final class ab implements View.OnClickListener
{
	static String a = "FlurryAgent";
	static String b = "";

	static void access$200(ab manager, Context context, String marketUrl)
	{
	}

	String i()
	{
		return "";
	}

	void c(String message)
	{
	}

	void a(ah event)
	{
	}

	List<?> a(Context context, List<String> adSpaces, Object adSize, int count, boolean refresh)
	{
		return Collections.emptyList();
	}

	@Override
	public void onClick(View view)
	{
	}
}
