/*
 * Timer callback that fades the owner's broken sprite from alpha 1 to 0 over one second, then
 * schedules a DetachCallback once with a delay of 1500 to remove it.
 */
package calmevan.cc.alert;

import calmevan.cc.game.Game;

import org.anddev.andengine.entity.modifier.AlphaModifier;

import calmevan.cc.utils.timer.TaskCallback;

final class FadeInCallback implements TaskCallback {
	
	final StepCallback step;
	
	FadeInCallback(StepCallback param1) {
		this.step = param1;
	}
	
	@Override
	public final void onTick() {
		this.step.owner.brokenSprite.registerEntityModifier(new AlphaModifier(1.0f, 1.0f, 0.0f));
		Game.instance.getTaskPool().scheduleOnce(new DetachCallback(this), 1500);
	}
}
