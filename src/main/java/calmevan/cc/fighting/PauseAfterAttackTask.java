/*
 * Puts the HUD slot helper in PAUSE when AttackWhenReadyTask finds auto mode off or energy below
 * the last cost; any exception is ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class PauseAfterAttackTask implements Runnable {

	private AttackWhenReadyTask task;

	PauseAfterAttackTask(AttackWhenReadyTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.PAUSE);
		} catch (Exception e) {
		}
	}
}
