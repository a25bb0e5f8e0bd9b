/*
 * Runnable that makes the energy block's time text visible again when it runs.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

final class ShowViewTask implements Runnable {
	
	private EnergyBlock owner;
	
	ShowViewTask(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void run() {
		owner.timeText.setVisibility(View.VISIBLE);
	}

}
