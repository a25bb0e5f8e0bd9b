package calmevan.cc.hud;

import android.view.ViewGroup;

final class AddViewTask implements Runnable {
    private WeaponSlotView2 box;

    /**
     * Adds the slot container to its parent, sized by slotSize as width x and height y.
     */
    public final void run() {
        ((ViewGroup) this.box.parentView).addView(this.box.slotContainer, this.box.slotSize.x, this.box.slotSize.y);
    }

    AddViewTask(WeaponSlotView2 weaponSlotView2) {
        this.box = weaponSlotView2;
    }
}
