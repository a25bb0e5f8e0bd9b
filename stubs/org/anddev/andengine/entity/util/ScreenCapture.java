// Plain stand-in for the AndEngine class org.anddev.andengine.entity.util.ScreenCapture, as the game's engine build changed it to hand back a Bitmap.
package org.anddev.andengine.entity.util;

import android.graphics.Bitmap;

import org.anddev.andengine.entity.Entity;

/** Nothing is drawn here, so the capture, taken on the next update, is a blank bitmap of the requested size. */
public class ScreenCapture extends Entity {
	private int mCaptureWidth;
	private int mCaptureHeight;
	private IScreenCaptureCallback mScreenCaptureCallback;

	public ScreenCapture() {
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mCaptureWidth = pCaptureWidth;
		this.mCaptureHeight = pCaptureHeight;
		this.mScreenCaptureCallback = pScreenCaptureCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final IScreenCaptureCallback callback = this.mScreenCaptureCallback;
		if (callback != null) {
			this.mScreenCaptureCallback = null;
			callback.onScreenCaptured(Bitmap.createBitmap(this.mCaptureWidth, this.mCaptureHeight, Bitmap.Config.ARGB_8888));
		}
	}

	public static interface IScreenCaptureCallback {
		void onScreenCaptured(Bitmap pBitmap);
	}
}
