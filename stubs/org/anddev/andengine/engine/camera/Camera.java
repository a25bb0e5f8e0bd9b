// Plain stand-in for the AndEngine class org.anddev.andengine.engine.camera.Camera: a centre and a size, and the HUD it carries.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	protected float mCenterX;
	protected float mCenterY;
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** The width of the scene area in view. */
	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getMinX() {
		return this.getCenterX() - this.getWidth() / 2;
	}

	public float getMinY() {
		return this.getCenterY() - this.getHeight() / 2;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}

	/** A point on a surface of the given size, in scene coordinates. */
	public float[] convertSurfaceToSceneCoordinates(final float pSurfaceX, final float pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new float[] { this.getMinX() + pSurfaceX * this.getWidth() / pSurfaceWidth, this.getMinY() + pSurfaceY * this.getHeight() / pSurfaceHeight };
	}

	/** A point on a surface of the given size, in the camera's own (HUD) coordinates. */
	public float[] convertSurfaceToCameraCoordinates(final float pSurfaceX, final float pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		return new float[] { pSurfaceX * this.mWidth / pSurfaceWidth, pSurfaceY * this.mHeight / pSurfaceHeight };
	}
}
