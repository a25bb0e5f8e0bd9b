/*
 * Plays a click, advances the game's action stack and requests a garbage collection. It then
 * starts a screen capture whose bitmap goes to ScreenshotSaver to be written to disk.
 */
package calmevan.cc.utils;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;

final class ShareScreenshotTask implements Runnable {
	private ScreenshotMenu owner;

	ShareScreenshotTask(ScreenshotMenu screenshotMenu) {
		owner = screenshotMenu;
	}

	public final void run() {
		SoundManager.playClick();

		Game.instance.getActionStack().advanceNext();

		System.gc();
		
		FacebookShare.captureScreen(new ScreenshotSaver(owner));
	}
}
