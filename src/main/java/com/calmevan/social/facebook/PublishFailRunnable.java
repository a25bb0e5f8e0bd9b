/*
 * Shows a localized failure toast on the UI thread when publishing a feed story fails. Nothing
 * here retries the post or reports the failure.
 */
package com.calmevan.social.facebook;

import android.widget.Toast;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;

final class PublishFailRunnable implements Runnable {

  private PublishCallback owner;

	PublishFailRunnable(final PublishCallback owner) {
	  this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(Game.instance, LocaleManager.translate("FailedToPublish"), 3000).show();
	}

}
