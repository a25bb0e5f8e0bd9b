package calmevan.cc.hud;

import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.timer.TaskCallback;

/**
 * Runs when TouchHandler's 5000 ms timer fires. It resumes the target and shows an Npc's name
 * again.
 */
final class CompletionCallback implements TaskCallback {
	private TouchHandler owner;

	CompletionCallback(TouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onTick() {
		owner.owner.target.reactivate();
		if (owner.owner.target instanceof Npc
				&& ((Npc) owner.owner.target).getNameText() != null) {
			((Npc) owner.owner.target).getNameText().setVisible(true);
		}
	}
}
