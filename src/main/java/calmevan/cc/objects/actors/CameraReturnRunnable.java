/*
 * Runs when the camera's smooth zoom ends: unless a fight target is already set, it schedules
 * FocusCallback 300 ms later.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;

final class CameraReturnRunnable implements Runnable {
	final Npc npc;

	CameraReturnRunnable(final Npc npc) {
		this.npc = npc;
	}

	@Override
	public final void run() {
		if (FightManager.getInstance().getTargetInfo() == null) {
			Game.instance.getTaskPool().scheduleOnce(new FocusCallback(this), 300);
		}
	}
}
