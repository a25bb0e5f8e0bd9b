/*
 * Runnable that removes the energy block's time text from the layout by setting it GONE.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class HideViewTask implements Runnable {
	
	private EnergyBlock owner;
	
	HideViewTask(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void run() {
		owner.timeText.setVisibility(View.GONE);
	}

}
