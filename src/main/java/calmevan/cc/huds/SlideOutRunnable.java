/*
 * Runs HudManager.slideOutBars on the UI thread for slideOutOnUiThread.
 */
package calmevan.cc.huds;

final class SlideOutRunnable implements Runnable {

	SlideOutRunnable() {

	}

	@Override
	public final void run() {
		HudManager.slideOutBars();
	}	
	
	
}
