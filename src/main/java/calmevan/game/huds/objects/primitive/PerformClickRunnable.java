package calmevan.game.huds.objects.primitive;

final class PerformClickRunnable implements Runnable {
	private InventoryBox owner;
	
	PerformClickRunnable(final InventoryBox owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Invokes the root view's click listener as a programmatic tap.
		owner.root.performClick();
	}
}
