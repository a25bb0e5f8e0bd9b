/*
 * Listens to the session for a TwitterTask. On success it reads the user name from the session,
 * stores it, marks the task done, runs postOrLogin and shows a toast; on failure it shows an error
 * toast.
 */
package com.calmevan.social.twitter;

import calmevan.cc.game.Game;

final class TwitterLoginCallback implements TwitterCallback {
    final TwitterTask task;

    TwitterLoginCallback(TwitterTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onFailure() {
        Game.instance.runOnUiThread(new ConnectFailedRunnable(this));
    }

    @Override
    public final void onSuccess(String url) {
        url = this.task.session.getUserName();
        this.task.userName = url;
        this.task.userName = this.task.userName.equals("") ? "No Name" : this.task.userName;
        this.task.done = true;
        this.task.postOrLogin();
        Game.instance.runOnUiThread(new ConnectedRunnable(this));
    }
}
