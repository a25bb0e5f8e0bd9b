/*
 * Tries to buy the BoxBase held in a tapped row's tag, closes the owning NotEnoughEnergyHud
 * whether or not that worked, and runs its callback only when the purchase succeeded.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;
import android.widget.AdapterView;

import calmevan.game.huds.objects.primitive.BoxBase;

/**
 * Click listener for the items list
 */
final class BadgeItemClickListener implements AdapterView.OnItemClickListener {
    private NotEnoughEnergyHud owner;

    BadgeItemClickListener(NotEnoughEnergyHud owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View selectedView, int selectedIndex, long l) {
        // The row view's tag must be a BoxBase, or this cast throws before the dialog is closed.
        boolean isOk = ((BoxBase) selectedView.getTag()).tryBuy();
        owner.dismiss();
        if (owner.callback != null && isOk) {
            owner.callback.run();
        }
    }
}
