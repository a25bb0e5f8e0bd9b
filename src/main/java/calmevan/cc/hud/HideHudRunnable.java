package calmevan.cc.hud;

import calmevan.cc.huds.windows.MainHud;

/**
 * Hides the main HUD through its shared instance.
 */
final class HideHudRunnable implements Runnable {

	private PostToUiTask host;
	
	HideHudRunnable(PostToUiTask host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		MainHud.instance.hide();
	}

}
