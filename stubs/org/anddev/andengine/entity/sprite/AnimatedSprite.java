// Plain stand-in for the AndEngine class org.anddev.andengine.entity.sprite.AnimatedSprite: steps through its region's tiles.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
	private long mFrameDurationMillis;
	private float mSecondsInFrame;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		this.mFrameDurationMillis = pFrameDurationEach;
		this.mSecondsInFrame = 0;
		return this;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mFrameDurationMillis > 0 && !this.mIgnoreUpdate) {
			final float frameSeconds = this.mFrameDurationMillis / 1000f;
			this.mSecondsInFrame += pSecondsElapsed;
			while (this.mSecondsInFrame >= frameSeconds) {
				this.mSecondsInFrame -= frameSeconds;
				// The index stays on the sprite and never reaches the tiled region, whose current
				// tile AndEngine changes with each frame.
				this.mCurrentTileIndex = (this.mCurrentTileIndex + 1) % ((TiledTextureRegion) this.mTextureRegion).getTileCount();
			}
		}
	}
}
