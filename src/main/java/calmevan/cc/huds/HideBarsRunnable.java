/*
 * Makes the button bar and settings window invisible on the UI thread; HudManager.hideBars posts
 * it.
 */
package calmevan.cc.huds;

import android.view.View;

final class HideBarsRunnable implements Runnable {

	HideBarsRunnable() {

	}

	@Override
	public final void run() {
		
		HudManager.buttonBar.getRoot().setVisibility(View.INVISIBLE);
		HudManager.bottomBar.getContainer().setVisibility(View.INVISIBLE);
		
	}
	
	
}
