package calmevan.cc.advisor;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

final class ShowAdvisorRunnable implements Runnable {
	private final Runnable action;
	@SuppressWarnings("unused")
	private AdvisorRestrictionsWindow owner;

	ShowAdvisorRunnable(AdvisorRestrictionsWindow owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void run() {
		// The flag is set before the walk to object 5 (the tattoo shop) starts; action runs on
		// arrival.
		Game.instance.getLevel().getPlayer().isMoving = true;
		Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(5).pickTarget(), action);	
	}
}
