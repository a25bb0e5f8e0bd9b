/*
 * Runnable that, given a market URL, passes it with b.d and b.b to ab.access$200 and then calls
 * b.c.a; with a null URL, it reports an error message instead.
 */
package com.flurry.android;

final class t implements Runnable
{
	private String a;
	private c b;
	
	t(c clickRequest, String marketUrl)
	{
		this.b = clickRequest;
		this.a = marketUrl;
	}
	
	@Override
	public final void run()
	{
		if (a != null) 
		{
			ab.access$200(b.d, b.b, a);
			b.c.a(new ah((byte) 8, b.d.i()));
		} 
		else 
		{
			String str = "Unable to launch in app market: " + b.a;
			g.d(ab.a, str);
			b.d.c(str);
		}
	}
}
