/*
 * Receives the framed screenshot, shows the HUD bars again and passes the bitmap to the worker
 * thread, where ScreenshotPublishRunnable logs in and uploads it.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;

import com.calmevan.social.BitmapCallback;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

final class CaptureListener implements BitmapCallback {

	@Override
	public final void onBitmapReady(final Bitmap bitmap) {
		HudManager.showBars();
		Game.instance.postToWorker(new ScreenshotPublishRunnable(this, bitmap));
	}
}
