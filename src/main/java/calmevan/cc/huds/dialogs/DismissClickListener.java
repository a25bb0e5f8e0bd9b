/*
 * Click handler for a BadgeWindow item. It tries to buy the InventoryBox and runs the callback
 * only when the purchase succeeds. It then refreshes the box from the artifact's lock state and
 * dismisses the window.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import calmevan.game.huds.objects.primitive.InventoryBox;
import calmevan.cc.objects.artifact.Artifact;

final class DismissClickListener implements View.OnClickListener {
    private final Artifact data;
    private final InventoryBox item;
    private BadgeWindow dialog;
    private final Runnable callback;

    DismissClickListener(BadgeWindow dialog, InventoryBox item, Runnable callback, Artifact data) {
        this.dialog = dialog;
        this.item = item;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        if (item.tryBuy())
            callback.run();
        // The refresh runs whether or not the purchase succeeded, so a failed buy still shows the
        // current lock state.
        item.refreshState(data.getLockState());
        dialog.dismiss();
    }
}
