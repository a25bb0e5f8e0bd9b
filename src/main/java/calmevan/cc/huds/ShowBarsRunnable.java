/*
 * Makes the button bar and settings window visible again on the UI thread; HudManager.showBars
 * posts it.
 */
package calmevan.cc.huds;

import android.view.View;

final class ShowBarsRunnable implements Runnable {

	ShowBarsRunnable() {

	}

	@Override
	public final void run() {
		
		HudManager.buttonBar.getRoot().setVisibility(View.VISIBLE);
		HudManager.bottomBar.getContainer().setVisibility(View.VISIBLE);
	}
	
	
}
