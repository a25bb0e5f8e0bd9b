/*
 * Drives the Twitter sign-in WebView inside TwitterAuthDialog: it shows a loading dialog while a
 * page loads, copies each page's title into the dialog header and reports the outcome to the
 * dialog's callback.
 */
package com.calmevan.social.twitter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {
    private TwitterAuthDialog dialog;

    AuthWebViewClient(TwitterAuthDialog dialog) {
        this(dialog, ((byte)0));
    }

    private AuthWebViewClient(TwitterAuthDialog dialog, byte unused) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = this.dialog.webView.getTitle();
        if(title != null && title.length() > 0) {
            this.dialog.titleView.setText(title);
        }

        this.dialog.loadingDialog.dismiss();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.dialog.loadingDialog.show();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.dialog.callback.onFailure();
        this.dialog.dismiss();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL, so only authorization pages open;
        // any other link is blocked and no callback runs.
        boolean handled = true;
        // This prefix is the callback URL given in TokenRequestThread, so reaching it means the
        // user approved, and the full URL is passed on.
        if(url.startsWith("twitterapp://connect")) {
            this.dialog.callback.onSuccess(url);
            this.dialog.dismiss();
        }
        else if(url.contains("authorize")) {
            handled = false;
        }

        return handled;
    }
}
