/*
 * First stage of a two-part action: on start it shows index 1 and plays the owner's action sound;
 * on finish it swaps in a FadeModifier, whose ModifierEndListener later runs the callback.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.assets.SoundManager;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

@SuppressWarnings("rawtypes")
final class MoveStartListener implements IModifierListener {
	//Link to animated sprite
	final ActionSprite sprite;
	
	//Callback to execute
	private final Runnable callback;

	//Default constructor
	MoveStartListener(final ActionSprite inSprite, final Runnable inCallback) {
		this.sprite = inSprite;
		this.callback = inCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onModifierFinished(final IModifier pModifier, final Object pItem) {
		//Unregister move modifier
		sprite.unregisterEntityModifier(sprite.modifier);
		// The old modifier must be unregistered and cleared before the field is reused, or both
		// modifiers would keep updating the sprite.
		sprite.modifier = null;
		
		//Change modifier and register action
		sprite.modifier = new FadeModifier(this);
		sprite.registerEntityModifier(sprite.modifier);
		// Registering the listener right after the fade modifier means the callback is run only
		// after the fade completes.
		sprite.modifier.addModifierListener(new ModifierEndListener(this, callback));
	}

	@Override
	public final void onModifierStarted(final IModifier pModifier, final Object pItem) {
		//Set start frame
		sprite.setAnimIndex(1);
		
		//Play sound
		SoundManager.playActionSound(sprite.owner);
	}
}
