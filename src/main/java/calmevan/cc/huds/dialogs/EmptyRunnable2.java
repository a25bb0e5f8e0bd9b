/*
 * A Runnable whose run does nothing; it only stores the given RunOrDefaultThenDismiss.
 */
package calmevan.cc.huds.dialogs;

final class EmptyRunnable2 implements Runnable {
	
	private RunOrDefaultThenDismiss owner;
	
	EmptyRunnable2(RunOrDefaultThenDismiss owner) {
		this.owner = owner;
	}

	
	public final void run() {
		
	}
}
