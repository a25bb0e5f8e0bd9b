/*
 * Pauses the HUD slot helper when attack is dropped because a WindowDialog2 is queued; any
 * exception is ignored.
 */
package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;

final class PauseOnBusyTask implements Runnable {

	private FightManager manager;

	PauseOnBusyTask(FightManager manager) {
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
