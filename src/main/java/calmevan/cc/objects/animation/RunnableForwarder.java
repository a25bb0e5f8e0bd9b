/*
 * Runs the wrapped callback on the calling thread; ActionEndListener posts it with runOnUiThread
 * once an armed action ends.
 */
package calmevan.cc.objects.animation;

final class RunnableForwarder implements Runnable {
	private final Runnable callback;
	private ActionEndListener listener;
	
	RunnableForwarder(ActionEndListener inListener, final Runnable inCallback) {
		this.listener = inListener;
		this.callback = inCallback;
	}
	
	@Override
	public final void run() {
		//Execute on this thread
		callback.run();
	}
}
