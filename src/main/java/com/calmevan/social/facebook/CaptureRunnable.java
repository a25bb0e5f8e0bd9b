/*
 * Runs on the UI thread after a screen capture and builds the image to share. A larger canvas gets
 * the captured frame, then a copy of the HUD view's drawing cache at the same offset, then the
 * border bitmap over everything. The result goes to the listener. Each stage has its own catch, so
 * a failure in one stage is only logged and the later stages still run.
 */
package com.calmevan.social.facebook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.calmevan.social.BitmapCallback;

import calmevan.cc.huds.HudManager;
import calmevan.cc.utils.Logger;

final class CaptureRunnable implements Runnable {

  private ScreenshotCallback owner;

  private final Bitmap bitmap;

  private final BitmapCallback listener;

	CaptureRunnable(final ScreenshotCallback owner, final Bitmap bitmap, final BitmapCallback clb) {
	  this.owner = owner;
		this.bitmap = bitmap;
		this.listener = clb;
	}

	@Override
	public final void run() {
		HudManager.showBottomBar();
		Bitmap result = null;
    Canvas c = null;
		try {
			// The canvas is 1.24 times wider and 1.38 times taller than the capture, so an 800x480
			// frame gives a 992x662 canvas with the frame at offset (99.2, 52.96).
			result = Bitmap.createBitmap((int) (this.bitmap.getWidth() * 1.24f), (int) (this.bitmap.getHeight() * 1.38f), Bitmap.Config.ARGB_8888);
			c = new Canvas(result);
			c.drawBitmap(this.bitmap, result.getWidth() * 0.1f, result.getHeight() * 0.08f, null);
			this.bitmap.recycle();
		}
		catch (final OutOfMemoryError e) {
			Logger.debug("Screen", "", e);
		}
    catch (final Exception e) {
      Logger.debug("SCreen", "", e);
    }
		try {
		  HudManager.getHudView().setDrawingCacheEnabled(true);
      HudManager.getHudView().setDrawingCacheBackgroundColor(Color.TRANSPARENT);
      HudManager.getHudView().setDrawingCacheQuality(80);
        final Bitmap hudcacheBitmap = Bitmap.createBitmap(HudManager.getHudView().getDrawingCache());
        c.drawBitmap(hudcacheBitmap, result.getWidth() * 0.1f, result.getHeight() * 0.08f, null);        
        hudcacheBitmap.recycle();
		} catch (final OutOfMemoryError e) {
      Logger.debug("Screen", "", e);
    } catch (final Exception e) {
      Logger.debug("Screen", "", e);
    }

		try {
			c.drawBitmap(FacebookShare.borderBitmap, 0, 0, null);
		}
		catch (final Exception e) {
      Logger.debug("Screen", "", e);
    }
		
		// If the first allocation failed, result is still null here and the listener receives
		// null.
		this.listener.onBitmapReady(result);
	}
}
