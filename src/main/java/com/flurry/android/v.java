/*
 * Layout that, on its first successful a() call, replaces its children with the first view c()
 * gets from a, sized to fill the parent. e marks that this is done and stops further loads. f
 * makes sure the fallback text from ab.b is added at most once while loads keep failing.
 */
package com.flurry.android;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

final class v extends RelativeLayout
{
	private ab a;
	private Context b;
	private String c;
	private int d;
	private boolean e;
	private boolean f;
	
	private static RelativeLayout.LayoutParams b() 
	{
		return new RelativeLayout.LayoutParams(-1, -1);
	}

	private synchronized ak c()
	{
		List<?> adViews = a.a(b, Arrays.asList(new String[] {c}),null, d, false);
		ak adView = null;
		if (!adViews.isEmpty()) 
		{
			adView = (ak) adViews.get(0);
			adView.setOnClickListener(a);
		}
		return adView;
	}

	final void a()
	{
		if(!e)
		{
			ak adView = c();
			if(adView != null)
			{
				removeAllViews();
				addView(adView, b());
				adView.a().a(new ah((byte) 3, this.a.i()));
				e = true;
			}
			else if(!f)
			{
				TextView tv = new TextView(b);
				tv.setText(ab.b);
				tv.setTextSize(1, 20.0F);
				addView(tv, b());
			}
			f = true;
		}
	}

	protected v()
	{
		super(null);
	}
}
