/*
 * Clicks the first fight-window box that has a tag. If no box has a tag, it selects box 0,
 * detaches item 5 through the fighting manager and resets the window, then clicks and selects box
 * 5.
 */
package calmevan.cc.hud;

import android.view.View;

import calmevan.cc.utils.Logger;

final class ClickFirstSlotTask implements Runnable {

	private PlayerEventHandler owner;

	ClickFirstSlotTask(PlayerEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		View view;
		for (View foobar : this.owner.fight.fightWindow.boxViews) {
			// Boxes with a null tag are skipped, and clicking the first tagged box ends the task.
			if (foobar.getTag() == null) {
				continue;
			}
			view = foobar;
			view.performClick();
			return;
		}
		FightManager.getInstance().getFightWindow().selectBox(0);
		// A failed detach is only logged, so the reset and the reselection of box 5 still run.
		try {
			calmevan.cc.fighting.FightManager.getInstance().detachItem(5);
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		FightManager.getInstance().getFightWindow().reset();
		this.owner.fight.fightWindow.boxViews[5].performClick();
		FightManager.getInstance().getFightWindow().selectBox(5);
	}
}
