/*
 * Bitmap source that holds back decoding until TextureCache.texturesReady is set, and once the
 * cache reports it is loaded starts TextureCache.pendingCallback on a DelayedThread.
 */
package calmevan.cc.assets;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import calmevan.cc.utils.Logger;

final class DeferredTextureSource extends BitmapTextureSource {

	DeferredTextureSource(String path) throws FileNotFoundException {
		super(path);
	}

	@Override
	public final Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		// Block until textures may be loaded.
		while (!TextureCache.texturesReady) {
			// Polls every 100 ms; an interrupt is only logged and the wait continues.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Logger.error("Error", e.toString());
			}
		}
		Bitmap res = super.onLoadBitmap(pBitmapConfig);
		if (TextureCache.isLoaded() && TextureCache.pendingCallback != null) {
			new DelayedThread(this, TextureCache.pendingCallback).start();
			// Cleared so that later loads do not start the same callback again.
			TextureCache.pendingCallback = null;
		}
		return res;
	}
}
