package calmevan.cc.advisor;

import calmevan.cc.huds.windows.tattoo.TattooWindow;

final class HudRefreshRunnable implements Runnable {
	@SuppressWarnings("unused")
	private HudRefreshTask owner;

	HudRefreshRunnable(HudRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		TattooWindow.show();

	}

}
