/*
 * Tears down the fight screen: it hides and clears the target info, closes the fight window,
 * notifies the owner and scales the player and the target down. During a mid alert, the target's
 * type id is added to ids unless the target is a QuestProgressNpc or a CharacterObject, or the id
 * is already listed. Exceptions are swallowed, and input resumes in every case.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.actors.QuestProgressNpc;

final class UpdateTickTask implements Runnable {
	
	private FightManager owner;

	UpdateTickTask(FightManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.targetInfo != null) {
				this.owner.targetInfo.hide();
				this.owner.clearTargetInfo();
			}
			if (this.owner.fightWindow != null) {
				this.owner.fightWindow.close();
				this.owner.onFightWindowUpdated();
				Game.instance.getLevel().getPlayer().scaleDown();
				if (this.owner.target != null) {
					this.owner.target.scaleDown();
					if ((AlertManager.isMidAlert()) && (!(this.owner.target instanceof QuestProgressNpc)) && (!(this.owner.target instanceof CharacterObject)) && (!this.owner.ids.contains(Integer.valueOf(this.owner.target.getTypeId())))) {
						this.owner.ids.add(Integer.valueOf(this.owner.target.getTypeId()));
					}
				}
			}
		} catch (Exception e) {}
		Game.resumeInput();
	}
}
