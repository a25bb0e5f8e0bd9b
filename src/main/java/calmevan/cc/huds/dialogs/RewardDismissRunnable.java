/*
 * Charges the current region level's money1Cost in the first currency only. If the charge
 * succeeds, it raises the region level and unlocks the target plot when one is set.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.land.LandManager;
import calmevan.shop.PurchaseHelper;

final class RewardDismissRunnable implements Runnable {
    private BuyLandHud dialog;

    RewardDismissRunnable(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (PurchaseHelper.deductCost(LandManager.levels.get(LandManager.getRegionLevel()).money1Cost, 0)) {
            LandManager.setRegionLevel(LandManager.getRegionLevel() + 1);
            if (dialog.target != null && dialog.target.target != null)
                LandManager.unlockPlot(dialog.target.target);
        }
        // The dialog is dismissed and the click played whether or not the payment succeeded.
        dialog.dismiss();

        SoundManager.playClick();
    }
}
