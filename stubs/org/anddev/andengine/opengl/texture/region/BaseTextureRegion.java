// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.region.BaseTextureRegion: a rectangle on a texture.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

public abstract class BaseTextureRegion {
	protected final Texture mTexture;
	protected final TextureRegionBuffer mTextureRegionBuffer;
	protected int mX;
	protected int mY;
	protected int mWidth;
	protected int mHeight;
	private boolean mFlippedHorizontal;
	private boolean mFlippedVertical;

	public BaseTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mX = pTexturePositionX;
		this.mY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegionBuffer = new TextureRegionBuffer(this, true);
		this.initTextureBuffer();
	}

	protected void initTextureBuffer() {
		this.updateTextureRegionBuffer();
	}

	protected void updateTextureRegionBuffer() {
		this.mTextureRegionBuffer.update();
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	public TextureRegionBuffer getTextureBuffer() {
		return this.mTextureRegionBuffer;
	}

	public void setTextureRegionBufferManaged(final boolean pTextureRegionBufferManaged) {
		this.mTextureRegionBuffer.setManaged(pTextureRegionBufferManaged);
	}

	public int getTexturePositionX() {
		return this.mX;
	}

	public int getTexturePositionY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isFlippedHorizontal() {
		return this.mFlippedHorizontal;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
		this.updateTextureRegionBuffer();
	}

	public boolean isFlippedVertical() {
		return this.mFlippedVertical;
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
		this.mFlippedVertical = pFlippedVertical;
		this.updateTextureRegionBuffer();
	}

	public abstract float getTextureCoordinateX1();

	public abstract float getTextureCoordinateY1();

	public abstract float getTextureCoordinateX2();

	public abstract float getTextureCoordinateY2();
}
