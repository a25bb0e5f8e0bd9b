package calmevan.cc.fighting;

import calmevan.cc.game.Game;

/**
 * Retry after the energy window. It keeps auto mode only if energy covers the last attack's energy
 * cost, held in lastEnergyCost, and otherwise pauses.
 */
final class AttackWhenReadyTask implements Runnable {

	private FightManager manager;

	AttackWhenReadyTask(FightManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if ((this.manager.isAutoMode()) && (this.manager.lastEnergyCost <= Game.instance.getLevel().getPlayer().appearance.getEnergy()))
			try {
				this.manager.attack(this.manager.selectedSlot);
				Game.instance.runOnUiThread(new AutoModeOnTask(this));
			} catch (NotActiveException e) {
			} catch (InvalidSlotException e) {
			}
		else
			Game.instance.runOnUiThread(new PauseAfterAttackTask(this));
	}
}
