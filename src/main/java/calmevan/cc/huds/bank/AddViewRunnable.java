/*
 * Adds the owning product box's root layout to its container, sized to the box's width and height,
 * when run.
 */
package calmevan.cc.huds.bank;

import android.view.ViewGroup;

final class AddViewRunnable implements Runnable {
    private ProductBox owner;

    AddViewRunnable(ProductBox productBox) {
        this.owner = productBox;
    }

    @Override
    public final void run() {
        ((ViewGroup) owner.container).addView(owner.rootLayout, owner.boxSize.x, owner.boxSize.y);
    }
}
