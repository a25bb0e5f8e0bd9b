// Stand-in for an internal class of Flurry's ad SDK (obfuscated name ah: an ad event of a type
// and an ad space), called by the first-commit files com/flurry/android/t.java and v.java.
package com.flurry.android;

final class ah
{
	final byte a;
	final String b;

	ah(byte type, String adSpace)
	{
		this.a = type;
		this.b = adSpace;
	}
}
