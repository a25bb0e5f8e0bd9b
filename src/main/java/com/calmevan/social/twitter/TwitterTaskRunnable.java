/*
 * Runs on the game's worker for a TwitterTask. It stores the text, creates the session from the
 * key and secret if there is none yet and sets TwitterLoginCallback as its listener, which also
 * ends the wait in doInBackground. It then starts authorization when not connected and keeps an
 * optional fourth param as the connected runnable.
 */
package com.calmevan.social.twitter;

import calmevan.cc.game.Game;

final class TwitterTaskRunnable implements Runnable {
    
	private TwitterTask task;
    
	private final Object[] params;

    TwitterTaskRunnable(TwitterTask task, Object[] params) {
        super();
        this.task = task;
        this.params = params;
    }

    @Override
    public final void run() {
        this.task.text = (String) this.params[0];
        if(this.task.session == null) {
            this.task.session = new TwitterSession(Game.instance, this.params[1].toString(), this.params[2].toString());
            this.task.session.setListener(this.task.callback);
        }

        if(!this.task.session.isConnected()) {
            this.task.session.authorize();
        }

        if(this.params.length > 3 && this.params[3] != null) {
            this.task.onConnected = (Runnable) this.params[3];
        }
    }
}
