/*
 * Supplies a texture bitmap from an encoded image held in memory. The public constructor reads
 * only the image header to learn its size. onLoadBitmap decodes the full bytes on every call,
 * using the requested pixel config. clone shares the same byte array and copies the stored size.
 */
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ByteArrayTextureSource implements ITextureSource {
	// ===========================================================
	// Fields
	// ===========================================================

	private final byte[] mByteArray;
	private final int mWidth;
	private final int mHeight;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ByteArrayTextureSource(final byte[] pByteArray) {
		this.mByteArray = pByteArray;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding only the bounds fills outWidth and outHeight without building pixel data, so
		// the size is known before any full decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(this.mByteArray, 0, this.mByteArray.length, options);
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}
	
	/**
	 * Used by clone, which passes in a known width and height so the header is not read again.
	 */
	ByteArrayTextureSource(final byte[] pByteArray, final int width, final int height) {
		this.mByteArray = pByteArray;
		this.mWidth = width;
		this.mHeight = height;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;

		// Each call decodes the array anew; BitmapFactory returns null if the bytes are not a
		// decodable image.
		return BitmapFactory.decodeByteArray(this.mByteArray, 0, this.mByteArray.length, options);
	}

	public ByteArrayTextureSource clone() {
		// The byte array is shared rather than copied, so both sources read the same bytes.
		return new ByteArrayTextureSource(this.mByteArray, this.mWidth, this.mHeight);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
