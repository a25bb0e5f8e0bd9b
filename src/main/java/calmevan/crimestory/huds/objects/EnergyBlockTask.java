/*
 * Per-tick energy regeneration countdown kept in the static EnergyBlock.energy counter, together
 * with the saved remainder in PlayerSaveManager. A positive counter drops by one, or by the whole
 * saved remainder at once. At zero, the tick grants energy equal to the block's level. It then
 * either restarts the counter from baseEnergy or, when the player is already at the skill maximum,
 * stops the timer. A UI text refresh is posted after every tick.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.timer.TaskCallback;

final class EnergyBlockTask implements TaskCallback {
	
	final EnergyBlock owner;
	
	EnergyBlockTask(EnergyBlock block) {
		owner = block;
	}
	
	@Override
	public final void onTick() {
		if (EnergyBlock.energy == 0) {
			
			// restart the countdown while energy is below its maximum
			if (Game.instance.getLevel().getPlayer().appearance.getEnergy() < Game.instance.getLevel().getPlayer().appearance.getSkillEnergy())
			{
				if (PlayerSaveManager.energyRemainder > 0) {
					// A saved remainder shortens the new round and is used only once; baseEnergy
					// 300 with remainder 120 restarts at 180.
					EnergyBlock.energy = EnergyBlock.baseEnergy - PlayerSaveManager.energyRemainder;
					PlayerSaveManager.energyRemainder = 0;
				}
				else {
					EnergyBlock.energy = EnergyBlock.baseEnergy;				
				}
			}
			else {
				if (PlayerSaveManager.energyRemainder > 0)
					PlayerSaveManager.energyRemainder = 0;
				EnergyBlock.stopTimer(owner);
			}
			try {
				Game.instance.getLevel().getPlayer().appearance.addEnergy(owner.level, false);
			}
			catch (Exception e) {
				Logger.error("EnergyBlock", e.toString(), e);
			}
			
		} else if (EnergyBlock.energy > 0) {
			if (Game.instance.getLevel().getPlayer().appearance.getEnergy() >= Game.instance.getLevel().getPlayer().appearance.getSkillEnergy())
			{
				if (PlayerSaveManager.energyRemainder > 0)
					PlayerSaveManager.energyRemainder = 0;
				EnergyBlock.stopTimer(owner);
			}
			
			if (PlayerSaveManager.energyRemainder > 0){
				EnergyBlock.energy -= PlayerSaveManager.energyRemainder;
				PlayerSaveManager.energyRemainder = 0;
			}
			else 
				EnergyBlock.energy--;	
		} else if (EnergyBlock.energy < 0) {
			// A counter can go negative when the remainder exceeds it (5 minus 8 gives -3); energy
			// is then granted at once and the counter resets to baseEnergy.
			Game.instance.getLevel().getPlayer().appearance.addEnergy(owner.level, false);
			EnergyBlock.energy = EnergyBlock.baseEnergy;
		}

		// Posted with runOnUiThread because Android views may only change on the UI thread; this
		// also runs on the tick that stops the timer.
		Game.instance.runOnUiThread(new TimeTextUpdater(this));
	}
	
}
