// Plain stand-in for the AndEngine extension class org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector: the zoom factor is the change in distance between two pointers.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

/**
 * A pinch starts on the first event with two pointers down, reports the distance between them
 * over the distance at the start on each move, and finishes when a pointer goes up.
 */
public class PinchZoomDetector extends BaseDetector {
	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private boolean mPinching;
	private float mInitialDistance;
	private float mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) throws MultiTouchException {
		if (!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	private static float spacing(final MotionEvent pMotionEvent) {
		final float x = pMotionEvent.getX(0) - pMotionEvent.getX(1);
		final float y = pMotionEvent.getY(0) - pMotionEvent.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final int action = motionEvent.getActionMasked();
		if (!this.mPinching) {
			// Unlike AndEngine, which starts only as a second pointer goes down at some minimum
			// distance, this starts on any two-pointer event that is not a release.
			if (motionEvent.getPointerCount() >= 2 && action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
				this.mPinching = true;
				this.mInitialDistance = spacing(motionEvent);
				this.mZoomFactor = 1;
				this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
				return true;
			}
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (motionEvent.getPointerCount() >= 2) {
				this.mZoomFactor = spacing(motionEvent) / this.mInitialDistance;
				this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
			}
			return true;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.mPinching = false;
			this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
			return true;
		default:
			return true;
		}
	}

	public static interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
