/*
 * Feeds an ActionSprite's timed action into its owner, which must be a PlayerCharacter, as
 * progress; once the sprite is marked busy it unregisters itself, removes the owner's icon and
 * restarts the idle loop.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.objects.Placeable;
import calmevan.cc.objects.player.PlayerCharacter;

final class TimedPlayerModifier extends MoveProgressModifier {
	private ActionSprite sprite;

	TimedPlayerModifier(ActionSprite sprite, Placeable scene, float duration) {
		super(scene, duration);
		this.sprite = sprite;
	}

	@Override
	protected final void onProgress(float progress) {
		// Unarmed runs cover 0 to 0.5 and armed runs 0.5 to 1; progress 0.4 gives 0.2 or 0.7.
		if (!armed) {
			((PlayerCharacter) sprite.owner).setProgress(0.5F * progress);
		}
		else {
			((PlayerCharacter) sprite.owner).setProgress(0.5F + progress * 0.5F);
		}
		if (sprite.busy) {
			(sprite).unregisterEntityModifier(sprite.modifier);
			(sprite).busy = false;
			(sprite).modifier = null;
			(sprite).owner.removeIcon();
			(sprite).startLoop();
		}
	}
}
