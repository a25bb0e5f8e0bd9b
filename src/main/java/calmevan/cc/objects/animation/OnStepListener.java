/*
 * PathStepModifier calls onStep once per walking step, passing its alternate-animation flag.
 */
package calmevan.cc.objects.animation;

public interface OnStepListener {
	//Step event
	void onStep(final boolean distanceIsOdd);
}
