// Plain stand-in for the AndEngine class org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy: the render view fills its parent.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Has no onMeasure here, so nothing sizes the view.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
}
