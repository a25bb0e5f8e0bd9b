/*
 * Runs one Twitter request, either a tweet or a connect. doInBackground hands its params to the
 * worker, where TwitterTaskRunnable builds and authorizes the session, and postOrLogin then acts
 * on the text. postOrLogin runs either from onPostExecute or from TwitterLoginCallback after a
 * login, which sets done so that onPostExecute skips it.
 */
package com.calmevan.social.twitter;

import android.os.AsyncTask;

import com.calmevan.social.SocialUtils;

import calmevan.cc.game.Game;

public final class TwitterTask extends AsyncTask<Object, Integer, Object> {
    String text;
    TwitterSession session;
    Runnable onConnected;
    String userName;
    boolean done;
    TwitterCallback callback;

    public TwitterTask() {
        super();
        this.done = false;
        this.callback = new TwitterLoginCallback(this);
    }

    final void postOrLogin() {
        try {
            // An empty text posts the default message with the game name. Any other text except
            // the connect marker becomes a tweet with the game link and two hashtags appended.
            // Exceptions from any branch are swallowed.
            if(!"".equals(this.text)) {
                // "-666" marks a connect request instead of a tweet
                if(this.text.equals("-666")) {
                    // Only an already connected session runs onConnected, shows the dialog, sets
                    // the follow flag and adds 5 coins.
                    if(this.session.isConnected()) {
                        if(this.onConnected != null) {
                            this.onConnected.run();
                        }

                        Game.instance.runOnUiThread(new ConnectSuccessRunnable(this));
                        Game.instance.getLevel().getPlayer().appearance.setFollowTw(true);
                        Game.instance.getLevel().getPlayer().appearance.addCoins(5);
                    }

                    return;
                }

                this.session.updateStatus(this.text + " " + SocialUtils.twitterUrl + " #android #androidgames");
                return;
            }

            this.session.postDefault(SocialUtils.gameName);
        }
        catch(Exception e) {
        }

    }

    @Override
    protected Object doInBackground(Object ... params) {
        // Hands the params to the worker and returns once the worker has made the session.
        Game.instance.postToWorker(new TwitterTaskRunnable(this, params));
        // This polls every 100 ms until the worker sets session; an interrupt ends the wait early.
        while(this.session == null) {
            try {
                Thread.sleep(100);
            }
            catch(InterruptedException e) {
                break;
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        if(!this.done) {
            this.postOrLogin();
        }

        super.onPostExecute(result);
    }
}
