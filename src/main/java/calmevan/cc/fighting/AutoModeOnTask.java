/*
 * Switches the HUD fight window's slot helper to AUTO after AttackWhenReadyTask's retry attack
 * succeeds; any exception is ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class AutoModeOnTask implements Runnable {

	private AttackWhenReadyTask task;

	AutoModeOnTask(AttackWhenReadyTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.AUTO);
		} catch (Exception e) {
		}
	}
}
