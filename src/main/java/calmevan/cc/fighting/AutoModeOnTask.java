package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;
import calmevan.cc.hud.HudManager;

/**
 * Runs after a successful retry from the energy window; sets AUTO mode.
 */
final class AutoModeOnTask implements Runnable {

	private AttackWhenReadyTask task;

	AutoModeOnTask(AttackWhenReadyTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			HudManager.getInstance().getFightWindow().getController().setMode(ControlMode.AUTO);
		} catch (Exception e) {
		}
	}
}
