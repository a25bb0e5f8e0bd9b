/*
 * Runnable that forwards each run to trigger on its owning task.
 */
package calmevan.cc.progress;

final class PanelUpdateTask implements Runnable {
	private Task owner;
	PanelUpdateTask(Task task) {
		super();
		this.owner = task;
	}
	@Override public final void run() {
		owner.trigger();
	}
}
