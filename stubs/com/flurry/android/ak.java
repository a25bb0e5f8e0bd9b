// Stand-in for an internal class of Flurry's ad SDK (obfuscated name ak: an ad view), called by
// the first-commit file com/flurry/android/v.java. The ab stand-in never makes one.
package com.flurry.android;

import android.content.Context;
import android.view.View;

final class ak extends View
{
	private final ab b;

	ak(Context context, ab manager)
	{
		super(context);
		this.b = manager;
	}

	ab a()
	{
		return b;
	}
}
