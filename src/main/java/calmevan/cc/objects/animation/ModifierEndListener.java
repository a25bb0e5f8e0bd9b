/*
 * When a one-shot ActionSprite modifier finishes, this unregisters it and clears the sprite's
 * modifier field so a later play method can register a new one, then posts the optional callback
 * to the UI thread through RunnableForwarder3.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.game.Game;

import org.anddev.andengine.util.modifier.IModifier;

final class ModifierEndListener implements IModifier.IModifierListener {
	private MoveStartListener listener;
	private final Runnable callback;

	ModifierEndListener(MoveStartListener listener, Runnable inCallback) {
		this.listener = listener;
		callback = inCallback;
	}

	@Override
	public final void onModifierFinished(IModifier mod, Object data) {
		listener.sprite.unregisterEntityModifier(listener.sprite.modifier);
		listener.sprite.modifier = null;
		if (callback != null) {
			Game.instance.runOnUiThread(new RunnableForwarder3(this, callback));
		}
	}

	@Override
	public final void onModifierStarted(IModifier mod, Object data) {
	}
}
