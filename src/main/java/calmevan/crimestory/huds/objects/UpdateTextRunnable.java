/*
 * Writes the player's current alert value as text into the alert block's label, and leaves the
 * label unchanged if any lookup or call throws.
 */
package calmevan.crimestory.huds.objects;

import calmevan.cc.game.Game;

final class UpdateTextRunnable implements Runnable {
	private AlertBlock owner;
	
	UpdateTextRunnable(final AlertBlock owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		try {
			owner.text.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getAlert()));
		} catch (Exception e) {}
	}
}
