/*
 * Logs in to Facebook in the background, then runs a follow-up Runnable on the UI thread.
 * doInBackground sets the access token, posts a LoginStarter to the worker thread and polls every
 * 100 ms until ResultCallback sets done. The profile it stored becomes the session in
 * onPostExecute, which then runs the Runnable passed to execute.
 */
package com.calmevan.social.facebook;

import android.os.AsyncTask;

import com.calmevan.social.FacebookConnector;
import com.calmevan.social.share.ShareResult;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

public final class PublishTask extends AsyncTask {

  private Runnable callback;
  
  boolean done = false;
  
  private String appId="YOUR_FACEBOOK_APP_ID";

	private ShareResult publishInBackground(final Object... args) {
		this.callback = (Runnable) args[0];
		final ShareResult[] results = {null};
		FacebookConnector.setAccessToken(this.appId);
		Game.instance.postToWorker(new LoginStarter(this, results));
		while (!this.done) {
			try {
				Thread.sleep(100);
			}
			catch (final InterruptedException e) {
				Logger.error("Error", e.toString(), e);
			}
		}
		return results[0];
	}

	@Override
	protected final Object doInBackground(final Object... args) {
		return this.publishInBackground(args);
	}

	@Override
	protected final void onPostExecute(final Object result0) {
		final ShareResult result = (ShareResult) result0;
		super.onPostExecute(result);
		FacebookShare.setSession(result);
		this.callback.run();
	}
}
