/*
 * Pauses the HUD slot helper when BuyAndAttackTask does not attack; unlike the other pause tasks,
 * exceptions propagate.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class PauseTask implements Runnable {

	private BuyAndAttackTask task;

	PauseTask(BuyAndAttackTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.PAUSE);
	}
}
