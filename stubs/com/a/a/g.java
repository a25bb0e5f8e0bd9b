// Stand-in for the old Facebook Android SDK (2011), obfuscated in the game as com.a.a:
// g is one of the two errors a dialog listener receives (a Facebook error).
package com.a.a;

public class g extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public g(String message)
	{
		super(message);
	}
}
