/*
 * Runs a task on its own thread after a fixed 500 ms pause.
 */
package calmevan.cc.assets;

import calmevan.cc.utils.Logger;

final class DelayedThread extends Thread {

	private DeferredTextureSource owner;
	private final Runnable task;

	DelayedThread(DeferredTextureSource deferredTextureSource, Runnable task) {
		this.owner = deferredTextureSource;
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException interruptedex) {
			// If the sleep is interrupted, the error is logged and the task still runs at once.
			Logger.error("Error", interruptedex.toString(), interruptedex);
		}
		task.run();
	}

}
