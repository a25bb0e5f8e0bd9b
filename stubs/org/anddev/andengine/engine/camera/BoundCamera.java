// Plain stand-in for the AndEngine class org.anddev.andengine.engine.camera.BoundCamera: keeps the view inside its bounds when they are enabled.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	/** Moves the centre so the view lies within the bounds; a view wider than the bounds is centred on them. */
	protected void ensureInBounds() {
		if (!this.mBoundsEnabled) {
			return;
		}
		this.mCenterX = clampCenter(this.mCenterX, this.getWidth(), this.mBoundsMinX, this.mBoundsMaxX);
		this.mCenterY = clampCenter(this.mCenterY, this.getHeight(), this.mBoundsMinY, this.mBoundsMaxY);
	}

	private static float clampCenter(final float pCenter, final float pSize, final float pBoundMin, final float pBoundMax) {
		if (pBoundMax - pBoundMin < pSize) {
			return (pBoundMin + pBoundMax) / 2;
		}
		return Math.max(pBoundMin + pSize / 2, Math.min(pBoundMax - pSize / 2, pCenter));
	}
}
