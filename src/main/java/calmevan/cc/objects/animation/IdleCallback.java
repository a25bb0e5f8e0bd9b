/*
 * Timer callback whose tick makes the linked sprite play its finish animation.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.utils.timer.TaskCallback;

final class IdleCallback implements TaskCallback {
	//Link to animated sprite
	private ActionSprite sprite;
	
	//Default constructor
	IdleCallback(final ActionSprite inSprite) {
		this.sprite = inSprite;
	}

	@Override
	public final void onTick() {
		sprite.playFinish();
	}
}
