package calmevan.cc.fighting;

import calmevan.cc.hud.HudManager;

/**
 * Redraws the fight HUD on the UI thread; failures are ignored.
 */
final class RefreshHudTask implements Runnable {

	private BuyAndAttackTask task;

	RefreshHudTask(BuyAndAttackTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			HudManager.getInstance().getFightWindow().getHud().refresh();
		} catch (Exception e) {
		}
	}
}
