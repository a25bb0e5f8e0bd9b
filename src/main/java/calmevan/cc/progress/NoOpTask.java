/*
 * Runnable whose run does nothing; it only stores its owning task.
 */
package calmevan.cc.progress;

final class NoOpTask implements Runnable {
	private Task owner;
	NoOpTask(Task task) {
		super();
		this.owner = task;
	}
	@Override public final void run() {
		
	}
}
