/*
 * Runnable that opens an advisor restrictions window for the screen id fixed at construction; the
 * owning task is only stored.
 */
package calmevan.cc.progress;

import calmevan.cc.advisor.AdvisorRestrictionsWindow;

final class OpenScreenTask implements Runnable {
	
	private final int screenId;
	private Task owner;
	OpenScreenTask(Task task, int screenId) {
		super();
		this.owner = task;
		this.screenId = screenId;
	}
	
	@Override public final void run() {
		new AdvisorRestrictionsWindow(screenId);
	}
}
