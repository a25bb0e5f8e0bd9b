// Plain stand-in for the AndEngine class org.anddev.andengine.entity.shape.RectangularShape, with getSize/getPosition (added in the game's engine build).
package org.anddev.andengine.entity.shape;

import android.graphics.Point;

public abstract class RectangularShape extends Shape {
	protected float mBaseWidth;
	protected float mBaseHeight;
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mBaseWidth = pWidth;
		this.mBaseHeight = pHeight;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public float getBaseWidth() {
		return this.mBaseWidth;
	}

	public float getBaseHeight() {
		return this.mBaseHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Added in the game's engine build: the size after scaling, in whole units. */
	public Point getSize() {
		return new Point((int) this.getWidthScaled(), (int) this.getHeightScaled());
	}

	/** Added in the game's engine build: the position, in whole units. */
	public Point getPosition() {
		return new Point((int) this.getX(), (int) this.getY());
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	@Override
	public void reset() {
		super.reset();
		this.mWidth = this.mBaseWidth;
		this.mHeight = this.mBaseHeight;
	}
}
