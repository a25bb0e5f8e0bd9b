/*
 * Runnable that writes the player's current and maximum skill energy as current/max (for example
 * 7/20) into the energy block's text; any exception is swallowed.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;

final class StatusTextUpdater implements Runnable {
	private EnergyBlock owner;
	
	StatusTextUpdater(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void run() {
		try {
			owner.text.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getEnergy()) + "/" + String.valueOf(Game.instance.getLevel().getPlayer().appearance.getSkillEnergy()));
		}
		catch (Exception e) {
			
		}
	}
}
