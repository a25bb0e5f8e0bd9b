/*
 * Runs the wrapped callback on the calling thread; ActionStartListener posts it to the UI thread
 * after restarting the sprite's loop.
 */
package calmevan.cc.objects.animation;

final class RunnableForwarder5 implements Runnable {
	private final Runnable callback;
	private ActionStartListener listener;
	
	RunnableForwarder5(ActionStartListener inListener, final Runnable inCallback) {
		this.listener = inListener;
		this.callback = inCallback;
	}
	
	@Override
	public final void run() {
		//Execute on this thread
		callback.run();
	}
}
