/*
 * Pauses the HUD slot helper when attack finds no ammo left for the selected item; any exception
 * is ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class PauseOnLowEnergyTask implements Runnable {

	private FightManager manager;

	PauseOnLowEnergyTask(FightManager manager) {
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
