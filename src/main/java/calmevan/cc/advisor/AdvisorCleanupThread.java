/*
 * Calls onResume on the current advice's action, on a separate thread.
 */
package calmevan.cc.advisor;

final class AdvisorCleanupThread extends Thread {

	@Override
	public final void run() {
		AdvisorManager.current.getType().action.onResume();
	}

}
