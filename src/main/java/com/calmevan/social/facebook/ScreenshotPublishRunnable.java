/*
 * On the worker thread, shows the HUD bars again and starts a login PublishTask. Its callback
 * uploads the held bitmap through ScreenshotPostRunnable.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;

import calmevan.cc.huds.HudManager;

final class ScreenshotPublishRunnable implements Runnable {

  private CaptureListener owner;

  private final Bitmap bitmap;

	ScreenshotPublishRunnable(final CaptureListener owner, final Bitmap bitmap0) {
	  this.owner = owner;
		this.bitmap = bitmap0;
	}

	@Override
	public final void run() {
		HudManager.showBars();
		new PublishTask().execute(new Object[]{new ScreenshotPostRunnable(this, this.bitmap)});
	}
}
