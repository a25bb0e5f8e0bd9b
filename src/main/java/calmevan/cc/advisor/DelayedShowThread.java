/*
 * Waits 100 ms on a background thread, then calls the dialog's closeScreen to build and style it.
 * An interrupt does not stop the call.
 */
package calmevan.cc.advisor;

final class DelayedShowThread extends Thread {

	private AdvisorDialog owner;

	DelayedShowThread(AdvisorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.closeScreen();
	}

}
