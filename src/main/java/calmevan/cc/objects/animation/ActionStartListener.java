package calmevan.cc.objects.animation;

import calmevan.cc.game.Game;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.objects.artifact.Artifact;

import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

@SuppressWarnings("rawtypes")
final class ActionStartListener implements IModifierListener {
	//Link to animated sprite
	private ActionSprite sprite;
	
	//Related artifact
	private final Artifact artifact;
	
	//Callback to execute
	private final Runnable callback;
	
	//Default constructor
	ActionStartListener(final ActionSprite inSprite, final Artifact inArtifact, final Runnable inCallback) {
		this.sprite = inSprite;
		this.artifact = inArtifact;
		this.callback = inCallback;
	}

	/**
	 * The callback is posted to the UI thread before the modifier is unregistered and cleared.
	 */
	@Override
	public final void onModifierFinished(final IModifier pModifier, final Object pItem) {
		//Start loop
		sprite.startLoop();
		
		//Execute callback on main thread
		if (callback != null) Game.instance.runOnUiThread(new RunnableForwarder5(this, callback));
		
		//Unregister action modifier
		sprite.unregisterEntityModifier(sprite.modifier);
		sprite.modifier = null;
	}

	/**
	 * Start frame 5 is for a first-shop weapon, 2 for any other artifact, and 4 for no artifact.
	 */
	@Override
	public final void onModifierStarted(final IModifier pModifier, final Object pItem) {
		//Set start frame
		sprite.setAnimIndex(artifact != null ? (artifact.isWeaponInFirstShop() ? 5 : 2) : 4);
		
		//Play sound
		SoundManager.playActionSound(sprite.owner);
	}
}
