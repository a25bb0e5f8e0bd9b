/*
 * Starts a TwitterTask in connect mode, marked by "-666" as its text, with the keys and the
 * runnable to run once connected, then reports the connect to GIStat and ignores any error from
 * it.
 */
package com.calmevan.social.twitter;

import com.elravo.gistat2.GIStat;

final class ConnectRunnable implements Runnable {
    private final Runnable callback;

    ConnectRunnable(Runnable callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        new TwitterTask().execute(new Object[]{"-666", TwitterKeys.consumerKey, TwitterKeys.consumerSecret, this.callback});
        try {
            GIStat.socialNetworkConnect("Twitter");
        }
        catch(Exception e) {
        }
    }
}
