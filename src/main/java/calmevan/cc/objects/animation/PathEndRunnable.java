/*
 * Runs at the end of a walk: it executes the path callback if one exists, otherwise it restarts
 * the target body's looping animation.
 */
package calmevan.cc.objects.animation;

final class PathEndRunnable implements Runnable {
	private final PathSpec spec;
	private WaypointSequenceListener listener;
	
	PathEndRunnable(WaypointSequenceListener inListener, final PathSpec inSpec) {
		this.listener = inListener;
		this.spec = inSpec;
	}
	
	@Override
	public final void run() {
		//Execute on this thread
		if (spec != null && spec.callback != null) spec.callback.run();
		else spec.target.getBody().startLoop();
	}
}
