// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer: holds the region's texture coordinates.
package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class TextureRegionBuffer extends BufferObject {
	private final BaseTextureRegion mTextureRegion;

	public TextureRegionBuffer(final BaseTextureRegion pTextureRegion, final boolean pManaged) {
		super(4, pManaged);
		this.mTextureRegion = pTextureRegion;
	}

	/**
	 * Flips are ignored here; AndEngine swaps these coordinates for a flipped region.
	 */
	public void update() {
		this.mBufferData[0] = this.mTextureRegion.getTextureCoordinateX1();
		this.mBufferData[1] = this.mTextureRegion.getTextureCoordinateY1();
		this.mBufferData[2] = this.mTextureRegion.getTextureCoordinateX2();
		this.mBufferData[3] = this.mTextureRegion.getTextureCoordinateY2();
	}
}
