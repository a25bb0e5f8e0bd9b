/*
 * Passed to the killed target's hideThen; it sets the manager's ready flag so a later attack is
 * accepted.
 */
package calmevan.cc.fighting;

final class ResetReadyTask implements Runnable {

	private NpcHitTask hit;

	ResetReadyTask(NpcHitTask hit) {
		this.hit = hit;
	}

	@Override
	public final void run() {
		this.hit.manager.ready = true;
	}
}
