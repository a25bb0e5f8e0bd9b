// Plain stand-in for the AndEngine class org.anddev.andengine.entity.sprite.batch.SpriteBatch: counts what it is given to draw.
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class SpriteBatch extends Entity {
	private final Texture mTexture;
	private final int mCapacity;
	private int mIndex;
	private int mSize;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public SpriteBatch(final Texture pTexture, final int pCapacity) {
		this.mTexture = pTexture;
		this.mCapacity = pCapacity;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void draw(final BaseTextureRegion pTextureRegion, final float pX, final float pY, final float pWidth, final float pHeight) {
		if (this.mIndex == this.mCapacity) {
			throw new IllegalStateException("SpriteBatch capacity exceeded: " + this.mCapacity);
		}
		// Only the count moves; region, position and size are dropped, where AndEngine writes them
		// into its vertex buffers.
		this.mIndex++;
	}

	/** The sprites drawn since the last submit become the batch's content. */
	public void submit() {
		this.mSize = this.mIndex;
		this.mIndex = 0;
	}

	public int getSize() {
		return this.mSize;
	}
}
