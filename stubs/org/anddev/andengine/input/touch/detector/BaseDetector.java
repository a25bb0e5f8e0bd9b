// Plain stand-in for the AndEngine class org.anddev.andengine.input.touch.detector.BaseDetector.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		// Unlike AndEngine, no enabled flag is checked.
		return this.onManagedTouchEvent(pTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);
}
