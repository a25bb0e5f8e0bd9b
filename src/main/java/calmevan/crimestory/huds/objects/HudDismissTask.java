/*
 * Runnable that opens the not-enough-energy HUD with a null argument when it runs.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;

final class HudDismissTask implements Runnable {
	
	private EnergyBlock owner;
	
	HudDismissTask(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void run() {
		NotEnoughEnergyHud.open(null);
	}

}
