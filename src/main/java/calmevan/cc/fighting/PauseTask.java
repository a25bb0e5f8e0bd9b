package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;
import calmevan.cc.hud.HudManager;

/**
 * Sets PAUSE; unlike the other tasks, HUD exceptions propagate here.
 */
final class PauseTask implements Runnable {

	private BuyAndAttackTask task;

	PauseTask(BuyAndAttackTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		HudManager.getInstance().getFightWindow().getController().setMode(ControlMode.PAUSE);
	}
}
