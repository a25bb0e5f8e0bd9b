/*
 * Runs the wrapped callback on the calling thread; it is created together with a
 * ModifierEndListener, whose reference it stores.
 */
package calmevan.cc.objects.animation;

final class RunnableForwarder3 implements Runnable {
	private final Runnable callback;
	private ModifierEndListener listener;
	
	RunnableForwarder3(ModifierEndListener inListener, final Runnable inCallback) {
		this.listener = inListener;
		this.callback = inCallback;
	}
	
	@Override
	public final void run() {
		//Execute on this thread
		callback.run();
	}
}
