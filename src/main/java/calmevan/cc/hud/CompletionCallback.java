package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.actors.QuestProgressNpc;
import calmevan.cc.utils.timer.TaskCallback;

/**
 * Runs when TouchHandler's 5000 ms timer fires. It resumes the target and shows an Npc's name
 * again, unless the target is a police or FBI officer no longer on the level, or a SWAT figure
 * no longer among the map's objects.
 */
final class CompletionCallback implements TaskCallback {
	private TouchHandler owner;

	CompletionCallback(TouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		// An officer that the alert code took off the level, or a SWAT figure that its pursuit's end
		// took off the map, stays away, whatever pursuit is on now.
		if (owner.owner.target instanceof QuestProgressNpc
				&& Game.instance.getLevel().getObjectsById().get(owner.owner.target.getTypeId()) != owner.owner.target
				|| owner.owner.target instanceof CharacterObject
				&& !Game.instance.getLevel().getObjectManager().getObjects().contains(owner.owner.target)) {
			return;
		}
		owner.owner.target.reactivate();
		if (owner.owner.target instanceof Npc
				&& ((Npc) owner.owner.target).getNameText() != null) {
			((Npc) owner.owner.target).getNameText().setVisible(true);
		}
	}
}
