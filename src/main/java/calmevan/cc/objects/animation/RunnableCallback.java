package calmevan.cc.objects.animation;

import calmevan.cc.utils.timer.TaskCallback;

/**
 * Timer task that plays a blink on each tick and hands on the callback.
 */
final class RunnableCallback implements TaskCallback {
	//Link to animated sprite
	private ActionSprite sprite;
		
	//Callback to execute
	private final Runnable callback;
	
	//Default constructor
	RunnableCallback(final ActionSprite inSprite, final Runnable inCallback) {
		this.sprite = inSprite;
		this.callback = inCallback;
	}

	@Override
	public final void onTick() {
		sprite.playBlink(callback);
	}
}
