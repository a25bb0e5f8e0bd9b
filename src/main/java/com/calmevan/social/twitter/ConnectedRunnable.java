/*
 * Shows a long toast with the connected user's name, which TwitterLoginCallback sets (or sets to
 * "No Name" when empty) before posting this.
 */
package com.calmevan.social.twitter;

import android.widget.Toast;

import calmevan.cc.game.Game;

final class ConnectedRunnable implements Runnable {
    private TwitterLoginCallback owner;

    ConnectedRunnable(TwitterLoginCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Toast.makeText(Game.instance, "Connected to Twitter as " + this.owner.task.userName, Toast.LENGTH_LONG).show();
    }
}
