/*
 * Bridges the screen capture callback to the UI thread. There CaptureRunnable frames the captured
 * bitmap and then hands it to the listener.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;

import com.calmevan.social.BitmapCallback;

import calmevan.cc.game.Game;

import org.anddev.andengine.entity.util.ScreenCapture.IScreenCaptureCallback;

final class ScreenshotCallback implements IScreenCaptureCallback {

	private final BitmapCallback listener;

	ScreenshotCallback(final BitmapCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onScreenCaptured(final Bitmap pBitmap) {
		Game.instance.runOnUiThread(new CaptureRunnable(this, pBitmap, listener));
	}
}
