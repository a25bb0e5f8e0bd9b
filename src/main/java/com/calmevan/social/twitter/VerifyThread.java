/*
 * Finishes sign-in off the UI thread: it trades the verifier for an access token, applies it to
 * the session, checks the credentials and saves the token with the user's name. The outcome goes
 * to the session's handler with what 0 or 1 and arg1 set to 2.
 */
package com.calmevan.social.twitter;

import android.os.Message;

import twitter4j.User;
import twitter4j.auth.AccessToken;

final class VerifyThread extends Thread {
    private final String verifier;
    private TwitterSession session;

    VerifyThread(TwitterSession session, String verifier) {
        super();
        this.session = session;
        this.verifier = verifier;
    }

    @Override
    public final void run() {
        int result;
        try {
        	session.provider.retrieveAccessToken(session.consumer, this.verifier);
        	session.accessToken = new AccessToken(session.consumer.getToken(), session.consumer.getTokenSecret());
        	session.applyAccessToken();
            User user = session.twitter.verifyCredentials();
            // Saving happens only after verifyCredentials returns, so a token that fails the check
            // is not stored.
            session.preferences.saveLogin(session.accessToken, user.getName());
            result = 0;
        }
        catch(Exception e) {
            e.printStackTrace();
            result = 1;
        }

        Message message = session.handler.obtainMessage(result, 2, 0);
        session.handler.sendMessage(message);
    }
}
