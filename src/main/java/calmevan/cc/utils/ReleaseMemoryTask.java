package calmevan.cc.utils;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.HudTimer;

final class ReleaseMemoryTask implements Runnable {
	private ScreenshotMenu owner;

	ReleaseMemoryTask(ScreenshotMenu screenshotMenu) {
		owner = screenshotMenu;
	}

	public final void run() {
		SoundManager.playClick();

		// Clears pending actions and requests a collection before the Facebook share.
		HudTimer.reset();

		System.gc();
		
		FacebookShare.shareScreenshot();
	}
}
