// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.font.Font: measures text with a Paint of its typeface and size.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	protected final Texture mTexture;
	protected final Paint mPaint = new Paint();
	private final float mSize;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mSize = pSize;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	/** One line is as high as the font's size, whole units. */
	public int getLineHeight() {
		// AndEngine derives this from the paint's font metrics, ascent plus descent, rounded up.
		return (int) Math.ceil(this.mSize);
	}

	public int getStringWidth(final String pText) {
		return (int) Math.ceil(this.mPaint.measureText(pText));
	}
}
