/*
 * Modifier listener that shows animation index 3 while a one-off action runs, then tears that
 * action down and returns the sprite to its looping animation.
 */
package calmevan.cc.objects.animation;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

@SuppressWarnings("rawtypes")
final class AnimationResetListener implements IModifierListener {
	//Link to animated sprite
	private ActionSprite sprite;
	
	//Default constructor
	AnimationResetListener(final ActionSprite inSprite) {
		this.sprite = inSprite;
	}

	@Override
	public final void onModifierFinished(final IModifier pModifier, final Object pItem) {
		//Unregister action modifier
		sprite.unregisterEntityModifier(sprite.modifier);
		// Clear the field after unregistering so code that tests sprite.modifier for null sees no
		// action in progress once the loop restarts.
		sprite.modifier = null;
		
		//Start loop
		sprite.startLoop();
	}

	@Override
	public final void onModifierStarted(final IModifier pModifier, final Object pItem) {
		//Set start frame
		sprite.setAnimIndex(3);
	}
}
