// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.Texture: keeps its size and the sources placed on it.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.AlphaMask;

public class Texture {
	private final int mWidth;
	private final int mHeight;
	private final TextureFormat mTextureFormat;
	private final TextureOptions mTextureOptions;
	private final ArrayList<TextureSourceWithLocation> mTextureSources = new ArrayList<TextureSourceWithLocation>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) throws IllegalArgumentException {
		this(pWidth, pHeight, TextureFormat.RGBA_8888, pTextureOptions);
	}

	public Texture(final int pWidth, final int pHeight, final TextureFormat pTextureFormat, final TextureOptions pTextureOptions) throws IllegalArgumentException {
		// No size check here; AndEngine throws IllegalArgumentException unless width and height
		// are powers of two.
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureFormat = pTextureFormat;
		this.mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureSourceWithLocation addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) throws IllegalArgumentException {
		return this.addTextureSource(pTextureSource, pTexturePositionX, pTexturePositionY, null);
	}

	/** Added in the game's engine build: a source added with an alpha mask option. */
	public TextureSourceWithLocation addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY, final AlphaMask pAlphaMask) throws IllegalArgumentException {
		// No bounds check here; AndEngine throws IllegalArgumentException for a negative position
		// or a source that overruns the texture.
		final TextureSourceWithLocation textureSourceWithLocation = new TextureSourceWithLocation(pTextureSource, pTexturePositionX, pTexturePositionY, pAlphaMask);
		this.mTextureSources.add(textureSourceWithLocation);
		return textureSourceWithLocation;
	}

	public void clearTextureSources() {
		this.mTextureSources.clear();
	}

	public static enum TextureFormat {
		RGBA_8888, RGB_565
	}

	public static class TextureSourceWithLocation {
		private final ITextureSource mTextureSource;
		private final int mTexturePositionX;
		private final int mTexturePositionY;
		private final AlphaMask mAlphaMask;

		TextureSourceWithLocation(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY, final AlphaMask pAlphaMask) {
			this.mTextureSource = pTextureSource;
			this.mTexturePositionX = pTexturePositionX;
			this.mTexturePositionY = pTexturePositionY;
			this.mAlphaMask = pAlphaMask;
		}
	}
}
