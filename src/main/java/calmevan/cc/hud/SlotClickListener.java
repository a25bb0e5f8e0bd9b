/*
 * Handles a tap on a weapon slot that is not selected. It arms the fighting manager with the
 * slot's index, then either starts the quest-check advisor task or opens the market window.
 */
package calmevan.cc.hud;

import android.view.View;

import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.utils.Logger;

final class SlotClickListener implements View.OnClickListener {

	private WeaponSlotView slot;

	SlotClickListener(WeaponSlotView owner) {
		this.slot = owner;
	}

	@Override
	public final void onClick(View v) {
		if (!this.slot.selected) {
			// A failed arming is logged as "EmptySlot" and does not stop the advisor or market
			// step.
			try {
				calmevan.cc.fighting.FightManager.getInstance().setArmed(true, this.slot.slotIndex);
			} catch (Exception e) {
				Logger.error(Game.instance.getPackageName(), "EmptySlot", e);	
			}
			if( AdvisorType.QUEST_CHECK.condition.check() ) {
				new ProtectedRunnableTask(this, AdvisorType.QUEST_CHECK);
			} else {
				MarketWindow.instance.open(true, false);
			}
		}
	}
}
