/*
 * Marks the player as moving and sends them toward the cell picked by the object with id 14,
 * passing the stored callback to moveToCell.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

final class ProceedTask implements Runnable {
	
	private OpenFightTask owner;
	private final Runnable callback;
	
	ProceedTask(OpenFightTask owner, Runnable Callback) {
		this.owner = owner;
		callback = Callback;
	}

	@Override
	public final void run() {
		Game.instance.getLevel().getPlayer().isMoving = true;
		Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), callback);
	}
}
