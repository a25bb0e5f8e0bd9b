package com.calmevan.social.twitter;

import android.os.Message;

/**
 * Requests a request token and the URL of the authorization page.
 */
final class TokenRequestThread extends Thread {
    private TwitterSession session;

    TokenRequestThread(TwitterSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void run() {
        int result = 1;
        String authUrl = "";
        try {
        	// The callback URL must match the prefix AuthWebViewClient intercepts.
        	authUrl = this.session.provider.retrieveRequestToken(this.session.consumer, "twitterapp://connect");
            result = 0;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // what 0 is success, 1 is failure; arg1 1 marks the token step. On failure obj is "".
        Message message = this.session.handler.obtainMessage(result, 1, 0, authUrl);
        this.session.handler.sendMessage(message);
    }
}
