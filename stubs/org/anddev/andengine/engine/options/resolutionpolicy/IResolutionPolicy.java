// Plain stand-in for the AndEngine interface org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Declares no methods here, unlike AndEngine's interface, which declares onMeasure for the render
 * view.
 */
public interface IResolutionPolicy {
}
