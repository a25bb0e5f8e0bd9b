/*
 * Sleeps 100 ms on whichever thread runs it; FocusObjectRunnable posts it to the update thread. An
 * interrupt only prints the stack trace.
 */
package calmevan.cc.advisor;

final class DelayRunnable implements Runnable {

	private FocusObjectRunnable owner;

	DelayRunnable(FocusObjectRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
