/*
 * Resumes alerts through AlertManager on the UI thread; HudManager.refreshHud posts it.
 */
package calmevan.cc.huds;

import calmevan.cc.objects.AlertManager;

final class RefreshRunnable implements Runnable {

	private HudManager hud;
	
	RefreshRunnable(HudManager hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		AlertManager.resumeAlerts();
	}
	
}
