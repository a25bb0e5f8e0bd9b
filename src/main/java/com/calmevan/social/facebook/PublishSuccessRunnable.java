/*
 * Shows the localized "published" toast on the UI thread and counts the share as a text post
 * through FacebookShare.reportShare(false).
 */
package com.calmevan.social.facebook;

import android.widget.Toast;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;

final class PublishSuccessRunnable implements Runnable {

  private PublishCallback owner;

	PublishSuccessRunnable(final PublishCallback owner) {
	  this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(Game.instance, LocaleManager.translate("StreamPublishedFacebook"), 3000).show();
		FacebookShare.reportShare(false);
	}

}
