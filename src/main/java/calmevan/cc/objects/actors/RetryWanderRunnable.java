/*
 * Passed with a turned step in wander, and calls wander again to continue the chain.
 */
package calmevan.cc.objects.actors;

final class RetryWanderRunnable implements Runnable {
	private Npc npc;

	RetryWanderRunnable(final Npc npc){
		this.npc = npc;
	}

	@Override
	public final void run () {
		npc.wander();
	}
}
