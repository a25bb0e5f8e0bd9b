// Plain stand-in for the AndEngine class org.anddev.andengine.entity.shape.Shape: a sized entity that can be a touch area.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	/**
	 * These start at 0 here, unlike AndEngine's shape, which starts with the source-alpha blend
	 * pair, and nothing here reads them.
	 */
	protected int mSourceBlendFunction;
	protected int mDestinationBlendFunction;
	protected boolean mCullingEnabled;

	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public float getWidthScaled() {
		return this.getWidth() * this.getScaleX();
	}

	public float getHeightScaled() {
		return this.getHeight() * this.getScaleY();
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	@Override
	protected float getScaleCenterX() {
		return this.getWidth() / 2;
	}

	@Override
	protected float getScaleCenterY() {
		return this.getHeight() / 2;
	}

	/** Whether the scene point lies on this shape. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] < this.getWidth() && local[1] >= 0 && local[1] < this.getHeight();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
