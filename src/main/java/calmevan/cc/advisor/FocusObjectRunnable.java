/*
 * Turns the player and the target Npc to face each other and centers the camera on the target's
 * body. It then posts a 100 ms sleep to the update thread and the gradient overlay chain to the UI
 * thread, and suspends input.
 */
package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;

final class FocusObjectRunnable implements Runnable {
	final ActivateOverlayStep owner;
	private final Npc target;

	FocusObjectRunnable(ActivateOverlayStep owner, Npc target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void run() {
		Game.instance.getLevel().getPlayer().faceTowards(target);
		target.faceTowards(Game.instance.getLevel().getPlayer());
		Game.instance.getCamera().setCenter((target.getBody().getX()), target.getBody().getY());
		// The level zoom is divided by 0.75, so a zoom of 1.5 becomes 2.0.
		Game.instance.getCamera().setZoomFactor(Game.instance.getLevel().getZoomFactor() / 0.75f);
		Game.instance.runOnUpdateThread(new DelayRunnable(this));
		Game.instance.runOnUiThread(new GradientViewRunnable(this));
		Game.suspendInput();
	}
}
