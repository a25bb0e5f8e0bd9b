/*
 * Casts the held entity to Placeable2 and passes it to FightManager.startFight, then calls
 * onFightStarted on its PanToGiveStep owner. Any other entity type throws on the cast.
 */
package calmevan.cc.advisor;

import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;

final class AddObjectTask implements Runnable {
	private PanToGiveStep owner;
	private final GameObject entity;

	AddObjectTask(PanToGiveStep owner, GameObject entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public final void run() {
		FightManager.getInstance().startFight((Placeable2) entity);
		owner.onFightStarted();
	}
}
