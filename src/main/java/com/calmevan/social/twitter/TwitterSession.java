/*
 * Manages a Twitter login and the client that posts with it. The constructor sets up the OAuth
 * consumer and provider and a twitter4j client, and applies a saved access token when the
 * preferences hold one. Otherwise authorize shows progress, and TokenRequestThread gets a request
 * token. onTokenReceived opens the authorization dialog, whose callback passes the returned URL to
 * processToken. VerifyThread then exchanges the verifier. The package-private fields are shared
 * with these helper classes.
 */
package com.calmevan.social.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.Window;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * One Twitter login and its client. The saved login is used when there is one; otherwise
 * authorize runs the OAuth steps: TokenRequestThread, the web dialog, then VerifyThread, whose
 * results come back through ResultHandler to the listener.
 */
public final class TwitterSession {
    private static final String REQUEST_TOKEN_URL = "https://api.twitter.com/oauth/request_token";
    private static final String ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
    private static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize";

    private final Activity activity;
    /**
     * Created by authorize and reused by processToken, so authorize must run before processToken.
     */
    ProgressDialog progressDialog;
    TwitterCallback listener;
    OAuthProvider provider;
    OAuthConsumer consumer;
    ResultHandler handler;
    AccessToken accessToken;
    Twitter twitter;
    TwitterPreferences preferences;

    /**
     * Must be made on a thread with a Looper: the results of the login steps are handled there.
     */
    public TwitterSession(Activity activity, String consumerKey, String consumerSecret) {
        super();
        this.activity = activity;
        this.preferences = new TwitterPreferences(activity);
        this.handler = new ResultHandler(this);
        this.consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
        this.provider = new DefaultOAuthProvider(REQUEST_TOKEN_URL, ACCESS_TOKEN_URL, AUTHORIZE_URL);
        this.twitter = new TwitterFactory().getInstance();
        this.twitter.setOAuthConsumer(consumerKey, consumerSecret);
        // With a saved token the session is connected at once, with no login steps.
        this.accessToken = this.preferences.loadToken();
        if (this.accessToken != null) {
            this.applyAccessToken();
        }
    }

    public final void setListener(TwitterCallback listener) {
        this.listener = listener;
    }

    public final boolean isConnected() {
        // Connected means only that an access token is held; it is not checked with the server.
        return this.accessToken != null;
    }

    /**
     * Starts the login: asks for a request token and then opens the authorization page. The
     * progress dialog is made on the UI thread before the request starts, so its dismiss from
     * ResultHandler runs on the UI thread too, after this show.
     */
    public final void authorize() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(activity);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Initializing...");
                progressDialog.show();
                new TokenRequestThread(TwitterSession.this).start();
            }
        });
    }

    /**
     * Opens the authorization page of a received request token.
     */
    static void onTokenReceived(final TwitterSession session, final String authUrl) {
        session.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog's callback holds this session so the returned URL can reach
                // processToken.
                new TwitterAuthDialog(session.activity, authUrl, new TwitterSessionCallback(session)).show();
            }
        });
    }

    /**
     * Takes the verifier from the authorization page's callback URL and exchanges it for the
     * access token.
     */
    final void processToken(String url) {
        // getQueryParameter gives null when the URL has no oauth_verifier.
        final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reuses the dialog from authorize; without that earlier call this line meets a
                // null dialog.
                progressDialog.setMessage("Finalizing...");
                progressDialog.show();
            }
        });
        // The token exchange runs on its own thread, off the UI thread.
        new VerifyThread(this, verifier).start();
    }

    final void applyAccessToken() {
        this.twitter.setOAuthAccessToken(this.accessToken);
    }

    public final String getUserName() {
        return this.preferences.getUserName();
    }

    public final void updateStatus(String status) throws TwitterException {
        // Posts with the client's current token and throws TwitterException on failure.
        this.twitter.updateStatus(status);
    }

    public final void postDefault(String text) throws TwitterException {
        this.updateStatus(text);
    }
}
