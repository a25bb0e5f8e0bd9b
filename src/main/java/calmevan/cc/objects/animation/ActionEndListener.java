package calmevan.cc.objects.animation;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

@SuppressWarnings("rawtypes")
final class ActionEndListener implements IModifierListener {
	//Link to animated sprite
	private ActionSprite sprite;
	
	//Start frame index
	private final int frameIndex;
	
	//Callback to execute
	private final Runnable callback;
	
	//Default constructor
	ActionEndListener(final ActionSprite inSprite, final int startFrameIndex, final Runnable inCallback) {
		this.sprite = inSprite;
		this.frameIndex = startFrameIndex;
		this.callback = inCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onModifierFinished(final IModifier pModifier, final Object pItem) {
		//Reset action modifier
		if (sprite.modifier != null) {
			// Plays the action twice: the first finish rewinds and arms the modifier, and only the
			// second one ends the action. sprite.modifier must be a MoveProgressModifier.
			if (((MoveProgressModifier)sprite.modifier).armed) {
				//Finish modifier
				sprite.modifier = null;
				sprite.owner.removeIcon();
				
				//Start loop
				sprite.startLoop();
				
				//Execute callback on main thread
				if (callback != null) Game.instance.runOnUiThread(new RunnableForwarder(this, callback));
			} else {
				sprite.modifier.reset();
				((MoveProgressModifier)sprite.modifier).armed = true;
			}
		} else {
			//Finish modifier
			sprite.modifier = null;
			// Without a modifier the action ends at once, with no second pass.
			sprite.owner.removeIcon();
		
			//Start loop
			sprite.startLoop();
		
			//Execute callback on main thread
			if (callback != null) Game.instance.runOnUiThread(new RunnableForwarder2(this, callback));
		}
	}

	/**
	 * The sound plays only on the first pass, but onActionStarted fires on both.
	 */
	@Override
	public final void onModifierStarted(final IModifier pModifier, final Object pItem) {
		//Set start frame
		sprite.setAnimIndex(frameIndex);
		
		//Play sound
		if (!((MoveProgressModifier)sprite.modifier).armed) SoundManager.playActionSound(sprite.owner);
		
		//Notify action start
		sprite.owner.onAttached();
	}
}
