/*
 * Click handler for one reward entry in the missing-items window. Each successful purchase by id
 * lowers the owner's remaining count. Finishing the last outstanding entry closes the parent
 * dialog and runs onSuccess.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.assets.SoundManager;
import calmevan.shop.PurchaseHelper;

final class BuyClickListener implements View.OnClickListener {
    private final WindowDialog2 parent;
    private final Runnable onSuccess;
    private RewardPreviewView owner;
    private final Integer id;

    BuyClickListener(RewardPreviewView owner, Integer id, WindowDialog2 parent, Runnable onSuccess) {
        this.owner = owner;
        this.id = id;
        this.parent = parent;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playClick();
        // Once rewardLeft reaches zero, further taps only play the click and buy nothing.
        if (owner.rewardLeft > 0) {
            if (PurchaseHelper.tryPurchaseById(id)) {
                AdvisorManager.dismissIfHidden();
                owner.rewardLeft--;
                owner.updateCompletionState();
                if (owner.rewardLeft == 0) {
                    // The shared missing count drops once per entry, on that entry's final
                    // purchase. When every entry is done, the dialog closes before onSuccess runs.
                    MissingItemsWindow.decrementMissingCount();
                    if (MissingItemsWindow.getMissingCount() == 0) {
                        parent.dismiss();
                        onSuccess.run();
                    }
                }
            }
        }
    }
}
