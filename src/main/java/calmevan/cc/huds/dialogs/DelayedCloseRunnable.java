/*
 * When run, redisplays the dialog held by the DelayedShowRunnable it was given.
 */
package calmevan.cc.huds.dialogs;

final class DelayedCloseRunnable implements Runnable {
	
	private DelayedShowRunnable owner;
	
	DelayedCloseRunnable(DelayedShowRunnable owner) {
		this.owner = owner;
	}

	
	public final void run() {
		owner.owner.display();
	}
}
