/*
 * Receives the story publish result from FacebookConnector and switches to the UI thread to show
 * either a success or a failure toast.
 */
package com.calmevan.social.facebook;

import com.calmevan.social.FacebookAuthListener;

import calmevan.cc.game.Game;

final class PublishCallback extends FacebookAuthListener {

  private PublishRunnable owner;

	PublishCallback(final PublishRunnable owner) {
    this.owner = owner;
	}

	@Override
	public final void notifyResult(final Boolean result) {
		if (result) {
			Game.instance.runOnUiThread(new PublishSuccessRunnable(this));
		}
		else {
			Game.instance.runOnUiThread(new PublishFailRunnable(this));
		}
	}

}
