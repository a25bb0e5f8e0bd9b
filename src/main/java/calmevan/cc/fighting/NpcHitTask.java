/*
 * Applies a landed hit to the fight's target and decides what follows. A kill ends the chain with
 * NPC_KILLED. A surviving target gets a reward roll and ready is restored. DelayedCheckTask then
 * schedules a possible auto attack 250 ms later.
 */
package calmevan.cc.fighting;

import calmevan.cc.game.Game;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.actors.QuestProgressNpc;
import calmevan.cc.utils.Logger;

final class NpcHitTask implements Runnable {

	final FightManager manager;
	private final long damage;

	NpcHitTask(FightManager manager, long damge) {
		this.manager = manager;
		this.damage = damge;
	}

	public final void run() {
		if (this.manager.npc != null) {
			// Example: a value of 10 and damage of 4 leave 6.
			this.manager.npc.setCurrentValue((int) (this.manager.npc.getCurrentValue() - this.damage));
			this.manager.fireEvent(FightEvent.NPC_HITTED);
			if (this.manager.npc.getCurrentValue() <= 0) {
				this.manager.npc.setCurrentValue(0);
				// A QuestProgressNpc during a critical alert is left at zero with no rewards or
				// hiding, and ready is not reset here.
				if ((!(this.manager.npc instanceof QuestProgressNpc)) || (!AlertManager.isCriticalAlert())) {
					try {
						this.manager.dropRewards(true);
					} catch (Exception e) {
						Logger.error("Error", e.toString(), e);
					}
					this.manager.npc.hideThen(new ResetReadyTask(this));
				}
				this.manager.fireEvent(FightEvent.NPC_KILLED);
				return;
			}
			this.manager.dropRewards(false);
			this.manager.ready = true;
		}
		// Also reached with no target, so the delayed check still runs.
		Game.instance.runOnUiThread(new DelayedCheckTask(this));
	}
}
