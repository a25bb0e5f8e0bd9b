/*
 * Runs as the PublishTask callback after login and uploads the framed screenshot with a localized
 * invitation followed by the shared short link. The success dialog is shown after the upload
 * returns; any exception shows the failure dialog instead, both on the UI thread.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;

import com.calmevan.social.FacebookConnector;
import com.calmevan.social.SocialUtils;

import calmevan.cc.game.Game;
import calmevan.cc.locale.Translator;

final class ScreenshotPostRunnable implements Runnable {

  private ScreenshotPublishRunnable owner;

  private final Bitmap bitmap;

	ScreenshotPostRunnable(final ScreenshotPublishRunnable owner, final Bitmap bm) {
	  this.owner = owner;
		this.bitmap = bm;
	}

	@Override
	public final void run() {
		try {
      FacebookConnector.instance.uploadPhoto("Crime Story Android", this.bitmap, Translator.translate("StartPlayingCrimeStory") + " " + SocialUtils.bitlyFacebookUrl);
			Game.instance.runOnUiThread(new ScreenshotSuccessRunnable(this));
		}
		catch (final Exception e) {
			Game.instance.runOnUiThread(new ScreenshotFailRunnable(this));
		}
	}

}
