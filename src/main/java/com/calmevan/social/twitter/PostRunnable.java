/*
 * Starts a TwitterTask that tweets the given text and reports the post to GIStat, ignoring any
 * error from it; a text equal to "-666" would be treated as a connect.
 */
package com.calmevan.social.twitter;

import com.elravo.gistat2.GIStat;

final class PostRunnable implements Runnable {
    private final String text;

    PostRunnable(String text) {
        super();
        this.text = text;
    }

    @Override
    public final void run() {
        new TwitterTask().execute(new Object[]{this.text, TwitterKeys.consumerKey, TwitterKeys.consumerSecret});
        try {
            GIStat.socialNetworkPost("Twitter", "post tweet");
        }
        catch(Exception e) {
        }
    }
}
