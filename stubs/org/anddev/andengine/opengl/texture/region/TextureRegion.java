// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.region.TextureRegion, with contains (added in the game's engine build).
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}

	@Override
	public float getTextureCoordinateX1() {
		return (float) this.mX / this.mTexture.getWidth();
	}

	@Override
	public float getTextureCoordinateY1() {
		return (float) this.mY / this.mTexture.getHeight();
	}

	@Override
	public float getTextureCoordinateX2() {
		return (float) (this.mX + this.mWidth) / this.mTexture.getWidth();
	}

	@Override
	public float getTextureCoordinateY2() {
		return (float) (this.mY + this.mHeight) / this.mTexture.getHeight();
	}

	@Override
	public TextureRegion clone() {
		final TextureRegion textureRegion = new TextureRegion(this.mTexture, this.mX, this.mY, this.mWidth, this.mHeight);
		textureRegion.setFlippedHorizontal(this.isFlippedHorizontal());
		textureRegion.setFlippedVertical(this.isFlippedVertical());
		return textureRegion;
	}

	/** Added in the game's engine build: whether a point in region coordinates lies on the region (no pixels are kept here, so by its bounds). */
	public boolean contains(final int pX, final int pY) {
		return pX >= 0 && pX < this.mWidth && pY >= 0 && pY < this.mHeight;
	}
}
