/*
 * Passed with a straight step in wander, and calls wander again to continue the chain.
 */
package calmevan.cc.objects.actors;

final class WanderRunnable implements Runnable {
	private Npc npc;
	
	WanderRunnable(Npc npc){
		this.npc = npc;
	}

	@Override
	public final void run() {
		npc.wander();
	}
}
