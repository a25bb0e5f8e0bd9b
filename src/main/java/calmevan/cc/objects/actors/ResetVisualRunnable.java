/*
 * Posted by the Npc constructor so that onLoad runs on the UI thread.
 */
package calmevan.cc.objects.actors;

final class ResetVisualRunnable implements Runnable {
	
	private Npc npc;
	
	ResetVisualRunnable (Npc npc) {
		this.npc = npc;
	}
	@Override
	public final void run() {
		npc.onLoad();
	}
	
}
