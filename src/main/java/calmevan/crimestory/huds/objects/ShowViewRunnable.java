/*
 * When run, makes the owning alert block's time text visible and changes nothing else.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class ShowViewRunnable implements Runnable {
	private AlertBlock owner;
	
	ShowViewRunnable(final AlertBlock owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.timeText.setVisibility(View.VISIBLE);
	}
}
