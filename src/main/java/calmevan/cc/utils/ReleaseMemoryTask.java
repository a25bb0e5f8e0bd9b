package calmevan.cc.utils;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;

final class ReleaseMemoryTask implements Runnable {
	private ScreenshotMenu owner;

	ReleaseMemoryTask(ScreenshotMenu screenshotMenu) {
		owner = screenshotMenu;
	}

	public final void run() {
		SoundManager.playClick();

		// Closes the shown menu and requests a collection before the Facebook share.
		Game.instance.getActionStack().advanceNext();

		System.gc();
		
		FacebookShare.shareScreenshot();
	}
}
