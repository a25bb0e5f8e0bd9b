/*
 * Re-lays out the health bar's fill and red line so that the weights set by updateHealth take
 * effect.
 */
package calmevan.cc.hud;

final class LayoutRefreshTask implements Runnable {

	private DelayedStartRunnable owner;
	
	LayoutRefreshTask(DelayedStartRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.healthFill.requestLayout();
		owner.owner.redLine.requestLayout();
	}
}
