/*
 * Runnable that does nothing, given to the screenshot confirm dialog as its third action.
 */
package calmevan.cc.utils;

final class NoOpTask implements Runnable {
	private ScreenshotMenu owner;

	NoOpTask(ScreenshotMenu screenshotMenu) {
		owner = screenshotMenu;
	}

	public final void run() {
	}
}
