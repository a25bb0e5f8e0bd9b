package calmevan.cc.huds;

import calmevan.cc.game.Game;

// Zendesk notification handler: refreshes the HUD on the UI thread.
final class NotificationRefresher implements Runnable {
	private HudManager hud;
	
	NotificationRefresher(HudManager hud) {
		this.hud = hud;
	}

	@Override
	public final void run() {
		Game.instance.runOnUiThread(new ReloadHudRunnable(this));
	}
}
