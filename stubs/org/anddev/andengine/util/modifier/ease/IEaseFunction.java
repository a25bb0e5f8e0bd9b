// Plain stand-in for the AndEngine interface org.anddev.andengine.util.modifier.ease.IEaseFunction.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Linear: the share of the duration elapsed, mapped onto the given range (the end of the range once the duration is 0). */
	IEaseFunction DEFAULT = (pSecondsElapsed, pDuration, pMinValue, pMaxValue) -> pMinValue + (pMaxValue - pMinValue) * (pDuration > 0 ? pSecondsElapsed / pDuration : 1);

	float getPercentageDone(float pSecondsElapsed, float pDuration, float pMinValue, float pMaxValue);
}
