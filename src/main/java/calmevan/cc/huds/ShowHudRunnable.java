/*
 * Makes the whole HUD view visible; HudManager.showHud posts it to the UI thread.
 */
package calmevan.cc.huds;

import android.view.View;

final class ShowHudRunnable implements Runnable {
	
	private HudManager hud;

	ShowHudRunnable(HudManager hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		HudManager.hudView.setVisibility(View.VISIBLE);
	}
	

}
