/*
 * Forwards sign-in results from the auth dialog to the session: a redirect URL goes to
 * processToken, and a failure goes to the session's own listener.
 */
package com.calmevan.social.twitter;

final class TwitterSessionCallback implements TwitterCallback {
    private TwitterSession session;

    TwitterSessionCallback(TwitterSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void onFailure() {
    	session.listener.onFailure();
    }

    @Override
    public final void onSuccess(String url) {
        session.processToken(url);
    }
}
