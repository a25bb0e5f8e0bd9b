/*
 * Click handler for the energy block that opens the not-enough-energy HUD with a null argument on
 * every click.
 */
package calmevan.crimestory.huds.objects;

import android.view.View;

import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;

final class HudClickListener implements View.OnClickListener {
	
	private EnergyBlock owner;
	
	HudClickListener(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void onClick(View v) {
		NotEnoughEnergyHud.open(null);
	}

}
