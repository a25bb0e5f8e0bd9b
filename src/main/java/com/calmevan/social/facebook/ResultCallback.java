/*
 * Receives the login result for a waiting PublishTask. On success it reads the user profile into
 * the shared results array, leaving it null if the read throws. On failure the array is left
 * untouched. Both branches set done, so the task's polling loop ends once this method is called.
 */
package com.calmevan.social.facebook;

import com.calmevan.social.FacebookAuthListener;
import com.calmevan.social.FacebookConnector;
import com.calmevan.social.share.ShareResult;

import calmevan.cc.utils.Logger;

final class ResultCallback extends FacebookAuthListener {

  private LoginStarter owner;

  private final ShareResult[] results;

	ResultCallback(final LoginStarter owner, final ShareResult[] results) {
	  this.owner = owner;
	  this.results = results;
	}

	@Override
	public final void notifyResult(final Boolean result) {
		if (result) {
			try {
				this.results[0] = FacebookConnector.instance.getUserProfile();
			}
			catch (final Exception e) {
				Logger.error("Error", e.toString(), e);
			}
			// let the waiting task finish with the fetched profile
			this.owner.task.done = true;
		}
		else {
			this.owner.task.done = true;
		}

	}
}
