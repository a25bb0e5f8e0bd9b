package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

/**
 * Both paths end in UiPostRunnable, which posts the HUD refresh to the UI thread.
 */
final class FightStartRunnable implements Runnable {
	private ZoomTouchListener owner;

	FightStartRunnable(ZoomTouchListener owner2) {
		owner = owner2;
	}

	@Override
	public final void run() {
		UiPostRunnable runnable = new UiPostRunnable(this);

		// move the player right away when already on map 57, otherwise load that map first; with
		// no current level (a load is running) nothing happens
		if ((Game.instance.getLevel() != null) && (Game.instance.getLevel().getLevelId() == 57)) {
			Game.instance.getLevel().getPlayer().isMoving = true;
			Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), runnable);
		} else if (Game.instance.getLevel() != null) {
			// Loads map 57 with 110. The callback then performs the same forced move once the map
			// is ready.
			Game.instance.getLevel().loadLevelWithCallback(57, Integer.valueOf(110), new StartFightRunnable(this, runnable));
		}
	}
}
