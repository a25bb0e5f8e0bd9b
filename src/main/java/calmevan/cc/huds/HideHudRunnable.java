/*
 * Makes the whole HUD view invisible; HudManager.hideHud posts it to the UI thread.
 */
package calmevan.cc.huds;

import android.view.View;

final class HideHudRunnable implements Runnable {

	private HudManager hud;
	
	HideHudRunnable(HudManager hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		HudManager.hudView.setVisibility(View.INVISIBLE);
	}
	
}
