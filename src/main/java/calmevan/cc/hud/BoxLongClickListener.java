/*
 * Long-pressing a box that is neither selected nor deleted makes it the window's only pending box,
 * moving the deleted marker from the previous pending box to this one.
 */
package calmevan.cc.hud;

import android.view.View;

final class BoxLongClickListener implements View.OnLongClickListener {
    private WeaponBoxView box;

    BoxLongClickListener(WeaponBoxView weaponBoxView) {
        this.box = weaponBoxView;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        if (!this.box.selected && !this.box.deleted) {
            if (FightManager.getInstance().getFightWindow().getPendingBox() != null) {
                FightManager.getInstance().getFightWindow().getPendingBox().hideDeleted();
            }
            FightManager.getInstance().getFightWindow().setPendingBox(this.box);
            this.box.showDeleted();
            return true;
        }
        // Returning true either way consumes the press, so Android delivers no click after it.
        return true;
    }
}
