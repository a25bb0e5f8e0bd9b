/*
 * Loads the Facebook share border; GameInitTask posts this task to the worker.
 */
package calmevan.cc.game;

import com.calmevan.social.facebook.FacebookShare;

final class SocialInitTask implements Runnable {
	private GameInitTask host;

	SocialInitTask(GameInitTask task) {
		this.host = task;
	}

	@Override
	public final void run() {
		FacebookShare.loadBorder();
	}
}
