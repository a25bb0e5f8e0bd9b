package calmevan.cc.hud;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.huds.market.MarketWindow;

final class ProtectedRunnableTask extends AdvisorDialog {
	private SlotClickListener owner;

	ProtectedRunnableTask(SlotClickListener owner, AdvisorType type) {
		super(type);
		this.owner = owner;
	}
	
	@Override
	public final void runWithTransition(Runnable action) {
		super.runWithTransition(action);
		// The shared weapon slot view is cleared before the market opens. The market opens whether
		// or not a slot view existed.
		if (WeaponSlotView.instance != null) {
			(WeaponSlotView.instance).getView();
			WeaponSlotView.instance = null;
		}
		MarketWindow.instance.open(true, true);
	}
}
