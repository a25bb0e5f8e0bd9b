/*
 * Timer callback that reactivates a busy target, but only while it still belongs to the current
 * level. An Npc must be among the level's objects, and a Personage must carry the current level
 * id. A target that is not busy is left alone.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.timer.TaskCallback;

final class ObjectReadyCallback implements TaskCallback {

	private PlayerEventHandler owner;
	private final GameObject target;
	
	ObjectReadyCallback(final PlayerEventHandler owner, final GameObject target) {
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public final void onTick() {
		// The target must be a Placeable2, because any other type fails this cast.
		Placeable2 placeable = (Placeable2)target;
		if( !placeable.isBusy() ) {
			return;
		}
		if( placeable instanceof Npc && Game.instance.getLevel().getObjectsById().containsValue(placeable) ||
				placeable instanceof Personage && ((Personage)placeable).getLevel() == Game.instance.getLevel().getLevelId() ) {
			placeable.reactivate();
		}
	}
}
