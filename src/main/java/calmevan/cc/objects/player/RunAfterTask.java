/*
 * Runnable that runs the wrapped callback each time run is called.
 */
package calmevan.cc.objects.player;

final class RunAfterTask implements Runnable {
	private PathMoveTask owner;
	private final Runnable runnable;
	
	RunAfterTask(PathMoveTask owner, Runnable runnable){
		this.owner = owner;
		this.runnable = runnable;
	}
	
	@Override
	public final void run(){
		this.runnable.run();
	}
}
