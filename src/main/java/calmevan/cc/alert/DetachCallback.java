/*
 * Timer callback that detaches the owner's broken sprite from its parent and clears the reference,
 * so later reads see null.
 */
package calmevan.cc.alert;

import calmevan.cc.utils.timer.TaskCallback;

final class DetachCallback implements TaskCallback {
	
	private FadeInCallback fade;
	
	DetachCallback(FadeInCallback param1) {
		this.fade = param1;
	}
	
	@Override
	public final void onTick() {
		this.fade.step.owner.brokenSprite.detachSelf();
		this.fade.step.owner.brokenSprite = null;
	}
}
