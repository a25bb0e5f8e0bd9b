/*
 * Its tick does nothing; setBusyUntil schedules it only so that timer holds a pending task for the
 * chosen time.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.utils.timer.TaskCallback;

final class NoopCallback implements TaskCallback {
	private Npc npc;

	NoopCallback(Npc npc) {
		this.npc = npc;
	}

	@Override
	public final void onTick() {
	}
}
