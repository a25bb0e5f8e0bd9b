package calmevan.cc.hud;

import calmevan.cc.huds.HudManager;

/**
 * Runnable that refreshes the shared HudManager instance.
 */
final class HudRefreshTask implements Runnable {
	
	private UiPostRunnable hud;
	
	HudRefreshTask(UiPostRunnable owner) {
		hud = owner;
	}

	@Override
	public final void run() {
		HudManager.getInstance().refreshHud();
	}
}
