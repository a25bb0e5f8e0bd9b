/*
 * Charges the current region level's money2Cost. If the charge succeeds, it raises the region
 * level and unlocks the dialog's target plot when one is set. The dialog is dismissed either way.
 */
package calmevan.cc.huds.dialogs;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.land.LandManager;
import calmevan.shop.PurchaseHelper;

final class ClaimRewardRunnable implements Runnable {
    private BuyLandHud dialog;

    ClaimRewardRunnable(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The first cost is zero, so only the second currency is charged. The cost is read before
        // the level is raised.
        if (PurchaseHelper.deductCost(0, LandManager.levels.get(LandManager.getRegionLevel()).money2Cost)) {
            LandManager.setRegionLevel(LandManager.getRegionLevel() + 1);
            if (dialog.target != null && dialog.target.target != null)
                LandManager.unlockPlot(dialog.target.target);
        }
        SoundManager.playClick();
        dialog.dismiss();
    }
}
