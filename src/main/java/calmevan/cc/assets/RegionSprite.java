/*
 * Sprite over an AtlasTextureRegion whose frames carry trim offsets, looked up by frame key in
 * boundsByName. Positions seen by callers exclude that offset: setPosition adds it and getX/getY
 * subtract it, using the right or bottom edge when flipped and left or top otherwise. Frame
 * changes and flips read the outside position first and restore it afterwards, because the offset
 * changes with them.
 */
package calmevan.cc.assets;

import android.graphics.Rect;

import java.util.TreeMap;

import org.anddev.andengine.entity.sprite.BaseSprite;

public final class RegionSprite extends BaseSprite {
	
	private final TreeMap<String, Rect> boundsByName;
	
	public RegionSprite(AtlasTextureRegion region, TreeMap<String, Rect> boundsByName) {
			super(0, 0, 0, 0, region);
			this.boundsByName = boundsByName;
	}
	
	@Override
	public final RegionSprite clone(){
		AtlasTextureRegion region = ((AtlasTextureRegion) getTextureRegion());
		// The region is cloned but the bounds map is shared with the copy.
		return new RegionSprite(region.clone(), boundsByName);
	}
	
	/**
	 * Falls back to an empty Rect, meaning a zero offset, when there is no map or no frame key.
	 */
	private Rect currentBounds(){
		if (boundsByName != null && ((AtlasTextureRegion) getTextureRegion()).getFrameKey() != null)
			return boundsByName.get(((AtlasTextureRegion) getTextureRegion()).getFrameKey());
		else
			return new Rect();
	}
	
	public final void setTextureName(String frameFileName){
		final float oldX = getX();
		final float oldY = getY();
		
		((AtlasTextureRegion) this.getTextureRegion()).setFrame(frameFileName);
		// Resizes to the new frame's rectangle width and height, then restores the old outside
		// position under the new frame's offset.
		setSize( 
				((AtlasTextureRegion) this.getTextureRegion()).getCurrentRect().right - ((AtlasTextureRegion) this.getTextureRegion()).getCurrentRect().left, 
				((AtlasTextureRegion) this.getTextureRegion()).getCurrentRect().bottom - ((AtlasTextureRegion) this.getTextureRegion()).getCurrentRect().top );
		
		this.setPosition(oldX, oldY);
	}
	
	public final AtlasTextureRegion getRegion(){
		return (AtlasTextureRegion) getTextureRegion();
	}
	
	@Override
	public final float getX() {
			return super.getX() - ((this.isFlippedHorizontal()) ? currentBounds().right : currentBounds().left);
	}
	
	@Override
	public final float getY() {
			return super.getY() - ((this.isFlippedVertical()) ? currentBounds().bottom : currentBounds().top);
	}
	
	@Override
	public final void setFlippedHorizontal(final boolean pFlippedHorizontal) {
			final float oldX = this.getX();
			final float oldY = this.getY();
			super.setFlippedHorizontal(pFlippedHorizontal);
			this.setPosition(oldX, oldY);
	}
	
	@Override
	public final void setFlippedVertical(final boolean pFlippedVertical) {
			final float oldX = this.getX();
			final float oldY = this.getY();
			super.setFlippedVertical(pFlippedVertical);
			this.setPosition(oldX, oldY);
	}
	
	@Override
	public final void setPosition( final float pX, final float pY ) {	
			// With left 5 and top 3 and no flip, setPosition(100, 50) puts the base sprite at
			// (105, 53), and getX then reports 100 again.
			super.setPosition(pX + ((this.isFlippedHorizontal()) ? currentBounds().right : currentBounds().left), 
					pY + ((this.isFlippedVertical()) ? currentBounds().bottom : currentBounds().top));
	}
}
