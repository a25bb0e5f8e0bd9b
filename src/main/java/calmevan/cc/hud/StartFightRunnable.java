/*
 * Callback run after the level load started by FightStartRunnable. It marks the player as moving
 * and sends them to the cell picked by the object with id 14, passing onDone to moveToCell.
 */
package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

final class StartFightRunnable implements Runnable {
	private FightStartRunnable owner;
	private final Runnable onDone;

	StartFightRunnable(FightStartRunnable owner2, Runnable onDone2) {
		owner = owner2;
		onDone = onDone2;
	}

	@Override
	public final void run() {
		Game.instance.getLevel().getPlayer().isMoving = true;
		Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), onDone);
	}
}
