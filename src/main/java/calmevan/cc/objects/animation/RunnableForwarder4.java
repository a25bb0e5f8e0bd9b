/*
 * EntityMoveListener starts this on a new thread at the end of a walk; it runs the path callback
 * only when both spec and callback exist.
 */
package calmevan.cc.objects.animation;

final class RunnableForwarder4 implements Runnable {
	private final PathSpec spec;
	private EntityMoveListener listener;
	
	RunnableForwarder4(EntityMoveListener inListener, final PathSpec inSpec) {
		this.listener = inListener;
		this.spec = inSpec;
	}
	
	@Override
	public final void run() {
		//Execute on this thread
		if (spec != null && spec.callback != null) spec.callback.run();
	}
}
