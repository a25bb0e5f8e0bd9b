/*
 * When clicked, dismisses the owning product box's window and then calls PurchaseWindow.show16
 * with that box's currency.
 */
package calmevan.cc.huds.bank;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private ProductBox owner;

    DismissClickListener(ProductBox productBox) {
        this.owner = productBox;
    }

    @Override
    public final void onClick(View v) {
        owner.window.dismiss();
        PurchaseWindow.show16(owner.currency);
    }
}
