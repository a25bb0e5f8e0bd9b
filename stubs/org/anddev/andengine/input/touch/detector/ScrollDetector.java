// Plain stand-in for the AndEngine class org.anddev.andengine.input.touch.detector.ScrollDetector: reports how far a pressed pointer moves.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Once the pointer has moved more than the trigger distance from the press on either axis, every
 * move (and the release) reports the distance from the point of the last report.
 */
public class ScrollDetector extends BaseDetector {
	/**
	 * Fixed here; AndEngine's detector also takes this trigger distance as a constructor argument.
	 */
	private static final float TRIGGER_SCROLL_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggered;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			this.mLastX = x;
			this.mLastY = y;
			this.mTriggered = false;
			return true;
		case TouchEvent.ACTION_MOVE:
		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			final float distanceX = x - this.mLastX;
			final float distanceY = y - this.mLastY;
			if (!this.mTriggered && (Math.abs(distanceX) > TRIGGER_SCROLL_DISTANCE || Math.abs(distanceY) > TRIGGER_SCROLL_DISTANCE)) {
				this.mTriggered = true;
			}
			if (this.mTriggered) {
				this.mScrollDetectorListener.onScroll(this, pTouchEvent, distanceX, distanceY);
				this.mLastX = x;
				this.mLastY = y;
			}
			if (!pTouchEvent.isActionMove()) {
				this.mTriggered = false;
			}
			return true;
		default:
			return false;
		}
	}

	public static interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
