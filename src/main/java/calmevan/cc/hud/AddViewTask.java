/*
 * Adds the weapon box's slot container to its parent view, using slotSize as width and height,
 * when run.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class AddViewTask implements Runnable {
    private WeaponBoxView box;

    public final void run() {
        ((ViewGroup) this.box.parentView).addView(this.box.slotContainer, this.box.slotSize.x, this.box.slotSize.y);
    }

    AddViewTask(WeaponBoxView weaponBoxView) {
        this.box = weaponBoxView;
    }
}
