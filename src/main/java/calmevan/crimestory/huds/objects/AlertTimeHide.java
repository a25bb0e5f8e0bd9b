/*
 * Runnable posted to the UI thread by AlertTimerTick that hides the block's time text with
 * View.GONE when counting stops.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class AlertTimeHide implements Runnable {
	private AlertBlock alertBlock;

	AlertTimeHide(AlertBlock alertBlock) {
		this.alertBlock = alertBlock;
	}

	public final void run() {
		this.alertBlock.timeText.setVisibility(View.GONE);
	}
}
