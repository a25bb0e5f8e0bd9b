/*
 * Loads every followed link in the same WebView and returns true, so navigation stays in the
 * dialog.
 */
package com.calmevan.social;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InAppWebViewClient extends WebViewClient
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
