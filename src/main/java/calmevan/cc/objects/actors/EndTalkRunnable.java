/*
 * Runs after the blink started by Npc.hideThen: it removes the NPC, then runs the caller's
 * callback if one was given.
 */
package calmevan.cc.objects.actors;

final class EndTalkRunnable implements Runnable {
	private Npc npc;
	private final Runnable callback;

	EndTalkRunnable(final Npc npc, final Runnable callback) {
		this.npc = npc;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		npc.removeNpc();
		if (callback != null) {
			callback.run();
		}
	}
}
