/*
 * Runnable that turns a button press into performClick on an inventory box's root view.
 */
package calmevan.game.huds.objects.primitive;

final class InventoryClickTask implements Runnable {
	
	private InventoryItemBox owner;
	
	InventoryClickTask(InventoryItemBox owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.root.performClick();
	}
}
