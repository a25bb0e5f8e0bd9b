// Stand-in for the old Facebook Android SDK (2011), obfuscated in the game as com.a.a:
// h is the other error a dialog listener receives (a dialog error).
package com.a.a;

public class h extends Throwable
{
	private static final long serialVersionUID = 1L;

	public h(String message)
	{
		super(message);
	}
}
