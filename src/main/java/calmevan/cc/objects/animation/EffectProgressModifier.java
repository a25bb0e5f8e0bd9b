/*
 * Drives an Effect's frame sequence over a fixed time: it shows frame 0 on start, then on each
 * update maps elapsed time to a 0..1 progress that Effect.setFrame turns into an atlas image.
 */
package calmevan.cc.objects.animation;

import org.anddev.andengine.entity.modifier.DurationEntityModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

@SuppressWarnings("rawtypes")
final class EffectProgressModifier extends DurationEntityModifier {
	//Associated effect
	private Effect effect;
	
	//Default constructor
	EffectProgressModifier(final Effect inEffect, final float inDuration) {
		super(inDuration);
		this.effect = inEffect;
	}

	//
	// IEntityModifier
	
	@Override
	public final IEntityModifier clone() {
		// Copying is refused, so each modifier stays bound to the one Effect it animates.
		throw new IModifier.CloneNotSupportedException();
	}
	
	@Override
	protected final void onManagedInitialize(final Object pItem) {
		//Execute first frame
		effect.setFrame(0f);
	}

	@Override
	protected final void onManagedUpdate(final float pSecondsElapsed, final Object pItem) {
		//Calculate
		float percent = IEaseFunction.DEFAULT.getPercentageDone(getSecondsElapsed(), mDuration, 0f, 1f);
		// Example: a spec of 10 frames at progress 0.5 gives index (int)(9 * 0.5) % 10 = 4.
		effect.setFrame(percent);
	}
}
