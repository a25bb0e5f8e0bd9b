/*
 * Loads facebookPageUrl into the given WebView; openFacebookDialog queues it after showing the
 * dialog.
 */
package com.calmevan.social;

import android.webkit.WebView;

final class LoadUrlTask implements Runnable
{
	private final WebView webView;

	LoadUrlTask(WebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void run()
	{
		webView.loadUrl(SocialUtils.facebookPageUrl);
	}
}
