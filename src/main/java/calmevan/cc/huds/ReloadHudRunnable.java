/*
 * Sets the settings window's ticked state on the UI thread for NotificationRefresher, calling
 * getInstance first so the window exists even after a reset.
 */
package calmevan.cc.huds;

final class ReloadHudRunnable implements Runnable {

	@SuppressWarnings("unused")
	private NotificationRefresher hud;
	
	ReloadHudRunnable(NotificationRefresher hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		
		HudManager.getInstance();
		HudManager.getBottomBar().setTicked(true);
		
	}
	
}
