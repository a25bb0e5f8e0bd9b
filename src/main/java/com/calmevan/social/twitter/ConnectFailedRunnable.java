/*
 * Shows a long toast saying the Twitter connection failed; TwitterLoginCallback posts it to the UI
 * thread when login fails.
 */
package com.calmevan.social.twitter;

import android.widget.Toast;

import calmevan.cc.game.Game;

final class ConnectFailedRunnable implements Runnable {
    private TwitterLoginCallback owner;

    ConnectFailedRunnable(TwitterLoginCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(Game.instance, "Twitter connection failed", Toast.LENGTH_LONG).show();
    }
}
