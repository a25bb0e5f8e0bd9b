/*
 * Pauses the HUD slot helper when attack finds too little energy for the cost; any exception is
 * ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class PauseOnNotEnoughTask implements Runnable {

	private FightManager manager;

	PauseOnNotEnoughTask(FightManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			calmevan.cc.hud.FightManager.getInstance().getFightWindow().getSlotHelper().setMode(ControlMode.PAUSE);
		} catch (Exception e) {
		}
	}
}
