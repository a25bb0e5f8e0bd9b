/*
 * Listener attached by Effect.createModifier; when the effect's modifier finishes it removes the
 * effect sprite from the scene, and it ignores the start.
 */
package calmevan.cc.objects.animation;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

@SuppressWarnings("rawtypes")
final class EffectRemoveListener implements IModifierListener {
	//Associated effect
	private Effect effect;
	
	//Default constructor
	EffectRemoveListener(final Effect inEffect) {
		this.effect = inEffect;
	}

	@Override
	public final void onModifierStarted(final IModifier pModifier, final Object pItem) {
		
	}

	@Override
	public final void onModifierFinished(final IModifier pModifier, final Object pItem) {
		//Remove effect from scene
		effect.sprite.detachSelf();
	}
}
