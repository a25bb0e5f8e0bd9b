/*
 * Switches the HUD fight window's slot helper to AUTO after a BuyAndAttackTask attack succeeds;
 * any exception is ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class AutoModeTask implements Runnable {

	private BuyAndAttackTask task;

	AutoModeTask(BuyAndAttackTask task) {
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
