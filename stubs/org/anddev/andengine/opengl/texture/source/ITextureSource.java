// Plain stand-in for the AndEngine interface org.anddev.andengine.opengl.texture.source.ITextureSource.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {
	int getWidth();

	int getHeight();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
