/*
 * A texture region whose texture coordinates come from a named rectangle in a shared map, so one
 * texture can show many frames. Calling setFrame picks the rectangle, and the four coordinate
 * getters divide its edges by the texture size.
 */
package calmevan.cc.assets;

import android.graphics.Rect;

import java.util.TreeMap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class AtlasTextureRegion extends TextureRegion {

	/**
	 * Maps each frame name to its pixel rectangle inside the texture. It is shared by this region
	 * and every clone of it.
	 */
	private final TreeMap<String, Rect> rects;
	private String frameKey;
	
	public AtlasTextureRegion(Texture txr, TreeMap<String, Rect> rects) {
		super(txr, 0, 0, 0, 0);
		this.rects = rects;
	}

	@Override
	public final AtlasTextureRegion clone() {
		// The clone uses the same texture and rectangle map, but its frame key starts as null.
		return new AtlasTextureRegion(this.mTexture, this.rects);
	}
	
	public final void setFrame(String key) {
		// The buffer is rebuilt only when the key really changes, so setting the same frame again
		// costs nothing.
		if (frameKey == null || !frameKey.equals(key)) {
			frameKey = key;
			this.updateTextureRegionBuffer();
		}
	}
	
	public final Rect getCurrentRect() {
		// With no frame chosen, an empty Rect is returned, so all four coordinates come out as 0.
		return frameKey != null ? rects.get(frameKey) : new Rect();
	}
	
	public final String getFrameKey() {
		return this.frameKey;
	}
	
	@Override
	public final float getTextureCoordinateX1() {
		// For example, a rect with left 64 on a 256-pixel-wide texture gives 64 / 256 = 0.25.
		return (float) getCurrentRect().left / mTexture.getWidth();
	}

	@Override
	public final float getTextureCoordinateX2() {
		return (float) getCurrentRect().right / mTexture.getWidth();
	}

	@Override
	public final float getTextureCoordinateY1() {
		return (float) getCurrentRect().top / mTexture.getHeight();
	}

	@Override
	public final float getTextureCoordinateY2() {
		return (float) getCurrentRect().bottom / mTexture.getHeight();
	}
	
	// the super constructor calls this before the rects are assigned
	@Override
	protected final void initTextureBuffer() {
		if(this.rects != null)
			super.initTextureBuffer();
	}

}
