package calmevan.cc.fighting;

import calmevan.cc.hud.ControlMode;
import calmevan.cc.hud.HudManager;

/**
 * Posted by attack() before it opens the not-enough-energy window; sets PAUSE and ignores HUD
 * errors.
 */
final class PauseOnNotEnoughTask implements Runnable {

	private FightManager manager;

	PauseOnNotEnoughTask(FightManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			HudManager.getInstance().getFightWindow().getController().setMode(ControlMode.PAUSE);
		} catch (Exception e) {
		}
	}
}
