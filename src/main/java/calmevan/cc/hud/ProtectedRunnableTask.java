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
		// The shared slot hint overlay is dismissed before the market opens. The market opens whether
		// or not a hint was shown.
		if (WeaponSlotView.slotHint != null) {
			(WeaponSlotView.slotHint).dismiss();
			WeaponSlotView.slotHint = null;
		}
		MarketWindow.instance.open(true, true);
	}
}
