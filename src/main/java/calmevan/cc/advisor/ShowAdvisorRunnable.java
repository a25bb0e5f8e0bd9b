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
		// The flag is set before the restriction is shown. Object id 5 supplies the displayed
		// name.
		Game.instance.getLevel().getPlayer().learning = true;
		Game.instance.getLevel().getPlayer().showDialog(ObjectUtils.findObjectById(5).getDialog(), action);	
	}
}
