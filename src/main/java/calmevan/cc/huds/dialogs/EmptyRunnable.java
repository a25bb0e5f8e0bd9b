/*
 * A Runnable whose run does nothing; it only stores the given RunOrFallbackThenDismiss.
 */
package calmevan.cc.huds.dialogs;

final class EmptyRunnable implements Runnable {
	
	private RunOrFallbackThenDismiss owner;
	
	EmptyRunnable(RunOrFallbackThenDismiss owner) {
		this.owner = owner;
	}

	
	public final void run() {
		
	}
}
