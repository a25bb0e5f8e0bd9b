// Stand-in for an internal class of Flurry's ad SDK (obfuscated name c: an ad click request), with
// the fields the first-commit file com/flurry/android/t.java reads.
package com.flurry.android;

import android.content.Context;

final class c
{
	String a;
	Context b;
	ab c;
	ab d;
}
