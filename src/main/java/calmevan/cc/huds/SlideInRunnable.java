/*
 * Runs HudManager.slideInBars on the UI thread for slideInOnUiThread.
 */
package calmevan.cc.huds;

final class SlideInRunnable implements Runnable {

	SlideInRunnable()
	{

	}

	@Override
	public final void run() {
		HudManager.slideInBars();
	}
	
	
}
