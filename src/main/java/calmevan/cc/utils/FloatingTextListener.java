/*
 * Tracks running floating-text fades in DelayedNotifier.count and removes the faded entity from
 * the scene when its fade finishes.
 */
package calmevan.cc.utils;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.IModifier;

final class FloatingTextListener implements IModifier.IModifierListener {
	private FloatingTextEffect owner;
	private final Entity entity;

	FloatingTextListener(FloatingTextEffect effect, Entity entityToRemove) {
		owner = effect;
		entity = entityToRemove;
	}

	public final void onModifierStarted(IModifier modifier, Object item) {
		DelayedNotifier.count += 1;
	}

	public final void onModifierFinished(IModifier modifier, Object item) {
		// Decrements, then clamps, so a count of 0 becomes -1 and is set back to 0.
		DelayedNotifier.count = Math.max(0, --DelayedNotifier.count);

		entity.detachSelf();
	}
}
