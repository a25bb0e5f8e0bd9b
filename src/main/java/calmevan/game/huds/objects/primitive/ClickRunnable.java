/*
 * When run, fires a click on the market box's root layout, which invokes its click listener.
 */
package calmevan.game.huds.objects.primitive;

final class ClickRunnable implements Runnable {
	private MarketBox owner;
	
	ClickRunnable(final MarketBox owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.rootLayout.performClick();
	}
}
