/*
 * Posted to the worker thread by PublishTask to start Facebook initialization. ResultCallback
 * later fills results[0] and releases the waiting task through its done field.
 */
package com.calmevan.social.facebook;

import com.calmevan.social.FacebookConnector;
import com.calmevan.social.share.ShareResult;

import calmevan.cc.game.Game;

final class LoginStarter implements Runnable {

	final PublishTask task;

	private final ShareResult[] results;

	LoginStarter(final PublishTask task, final ShareResult[] results) {
		this.task = task;
		this.results = results;
	}

	@Override
	public final void run() {
		FacebookConnector.initialize(Game.instance, new ResultCallback(this, results));
	}
}
