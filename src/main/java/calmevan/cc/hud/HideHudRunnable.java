/*
 * When run, hides the HUD through the HudManager singleton.
 */
package calmevan.cc.hud;

import calmevan.cc.huds.HudManager;

final class HideHudRunnable implements Runnable {

	private PostToUiTask host;
	
	HideHudRunnable(PostToUiTask host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		HudManager.getInstance().hideHud();
	}

}
