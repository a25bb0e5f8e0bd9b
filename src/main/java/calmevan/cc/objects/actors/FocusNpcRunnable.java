/*
 * Last step of the approach chain, run after the 300 ms wait. If no fight target was set in the
 * meantime, it starts a fight with a hint for the NPC and its spawnIndex. The target check repeats
 * the one in CameraReturnRunnable because a target may have appeared during the wait.
 */
package calmevan.cc.objects.actors;

import android.graphics.Point;

import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;

final class FocusNpcRunnable implements Runnable {
	
	private FocusCallback npc;

	FocusNpcRunnable (FocusCallback callback) {
		this.npc = callback;
	}

	@Override
	public final void run() {
		Point position = new Point();
        float ratio = Game.instance.getCamera().getWidth() / Game.instance.getScreenSize().x;
        position.x = (int) ((npc.parent.npc.getBody().getX() + npc.parent.npc.getBody().getWidth() / 2 - Game.instance.getCamera().getMinX()) / ratio);
        position.y = (int) ((npc.parent.npc.getBody().getY() - Game.instance.getCamera().getMinY()) / ratio);

		if (FightManager.getInstance().getTargetInfo() == null) {
			FightManager.getInstance().startFightWithHint(npc.parent.npc, npc.parent.npc.spawnIndex);
		}
	}
}
