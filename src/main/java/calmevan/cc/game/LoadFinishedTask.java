/*
 * Runs on the UI thread at the end of loading and asks the preloader to hide, if one still exists.
 */
package calmevan.cc.game;

final class LoadFinishedTask implements Runnable {
	private LoadGameTask host;

	LoadFinishedTask(LoadGameTask task) {
		this.host = task;
	}

	@Override
	public final void run() {
		if (this.host.host.game.preloader != null) {
			this.host.host.game.preloader.requestHide();
		}

	}
}
