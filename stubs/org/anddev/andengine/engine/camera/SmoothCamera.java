// Plain stand-in for the AndEngine class org.anddev.andengine.engine.camera.SmoothCamera, with the zoom bounds and one-shot finished callbacks added in the game's engine build.
package org.anddev.andengine.engine.camera;

/**
 * setCenter and setZoomFactor set targets that each update approaches at the maximum velocity and
 * zoom change per second; the Direct setters apply at once. When the centre (or zoom) has reached
 * its target, or can get no closer within the bounds, the callback set for it runs once.
 */
public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor;
	private float mMinZoomFactor = 0;
	private float mMaxZoomFactor = Float.MAX_VALUE;
	private Runnable mOnSmoothMoveFinished;
	private Runnable mOnSmoothZoomFinished;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
		this.mTargetZoomFactor = this.getZoomFactor();
	}

	public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	/** Added in the game's engine build: the range zoom factors are held to. */
	public void setZoomBounds(final float pMinZoomFactor, final float pMaxZoomFactor) {
		this.mMinZoomFactor = pMinZoomFactor;
		this.mMaxZoomFactor = pMaxZoomFactor;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = this.clampZoomFactor(pZoomFactor);
	}

	public void setZoomFactorDirect(final float pZoomFactor) {
		super.setZoomFactor(this.clampZoomFactor(pZoomFactor));
		this.mTargetZoomFactor = this.getZoomFactor();
	}

	/** Added in the game's engine build: runs once, on the update where the centre has arrived. */
	public void setOnSmoothMoveFinished(final Runnable pOnSmoothMoveFinished) {
		this.mOnSmoothMoveFinished = pOnSmoothMoveFinished;
	}

	/** Added in the game's engine build: runs once, on the update where the zoom has arrived. */
	public void setOnSmoothZoomFinished(final Runnable pOnSmoothZoomFinished) {
		this.mOnSmoothZoomFinished = pOnSmoothZoomFinished;
	}

	private float clampZoomFactor(final float pZoomFactor) {
		return Math.max(this.mMinZoomFactor, Math.min(this.mMaxZoomFactor, pZoomFactor));
	}

	private static float approach(final float pValue, final float pTarget, final float pMaxStep) {
		if (Math.abs(pTarget - pValue) <= pMaxStep) {
			return pTarget;
		}
		return pTarget > pValue ? pValue + pMaxStep : pValue - pMaxStep;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		final float zoomFactor = this.getZoomFactor();
		if (zoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(approach(zoomFactor, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}
		if (this.getZoomFactor() == this.mTargetZoomFactor || this.getZoomFactor() == zoomFactor) {
			this.mTargetZoomFactor = this.getZoomFactor();
			final Runnable onSmoothZoomFinished = this.mOnSmoothZoomFinished;
			if (onSmoothZoomFinished != null) {
				this.mOnSmoothZoomFinished = null;
				onSmoothZoomFinished.run();
			}
		}

		final float centerX = this.getCenterX();
		final float centerY = this.getCenterY();
		if (centerX != this.mTargetCenterX || centerY != this.mTargetCenterY) {
			super.setCenter(approach(centerX, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed), approach(centerY, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
		}
		if ((this.getCenterX() == this.mTargetCenterX && this.getCenterY() == this.mTargetCenterY) || (this.getCenterX() == centerX && this.getCenterY() == centerY)) {
			this.mTargetCenterX = this.getCenterX();
			this.mTargetCenterY = this.getCenterY();
			final Runnable onSmoothMoveFinished = this.mOnSmoothMoveFinished;
			if (onSmoothMoveFinished != null) {
				this.mOnSmoothMoveFinished = null;
				onSmoothMoveFinished.run();
			}
		}
	}
}
