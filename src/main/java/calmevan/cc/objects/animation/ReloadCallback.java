/*
 * Task callback that calls ActionSprite.startLoop on each tick, which is how startLoop retries
 * itself.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.utils.timer.TaskCallback;

final class ReloadCallback implements TaskCallback {
	private ActionSprite sprite;

	ReloadCallback(ActionSprite inSprite) {
		sprite = inSprite;
	}

	@Override
	public final void onTick() {
		sprite.startLoop();
	}
}
