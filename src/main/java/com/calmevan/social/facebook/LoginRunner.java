/*
 * Runs on the worker thread and starts a login PublishTask. Its completion callback is a
 * CheckPublishRunnable carrying the caller's flag and callback.
 */
package com.calmevan.social.facebook;

final class LoginRunner implements Runnable {

  private final boolean[] flag;

  private final Runnable callback;

	LoginRunner(final boolean[] flag, final Runnable callback) {
		this.flag = flag;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// carefully: callback is invoked in UI thread
		new PublishTask().execute(new Object[]{new CheckPublishRunnable(this, flag, callback)});
	}

}
