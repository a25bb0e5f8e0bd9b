/*
 * Holds the consumer key and secret that TwitterTask passes to the session, and queues tweeting
 * and connecting on the game's worker. connect always returns true because the work happens later.
 */
package com.calmevan.social.twitter;

import calmevan.cc.game.Game;

public final class TwitterKeys {
    static String consumerKey;
    static String consumerSecret;

    static {
    	consumerKey = "YOUR_TWITTER_CONSUMER_KEY";
    	consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";

    }

    public TwitterKeys() {
        super();
    }

    public static void postTweet(String text) {
        Game.instance.postToWorker(new PostRunnable(text));
    }

    public static boolean connect(Runnable onConnected) {
        Game.instance.postToWorker(new ConnectRunnable(onConnected));
        return true;
    }
}
