/*
 * Handles a tap on one weapon box of the fight window. Before the fight finishes, a tap makes the
 * box current and, for a box marked deleted, detaches its item. After the finish, while the core
 * fighting manager is locked, it swaps in this box's item and ends the fight. A tap on a selected
 * box, or with no window open, only plays the refusal sound.
 */
package calmevan.cc.hud;

import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.utils.Logger;

final class BoxClickListener implements View.OnClickListener {
    private WeaponBoxView box;

    BoxClickListener(WeaponBoxView weaponBoxView) {
        this.box = weaponBoxView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (FightManager.getInstance().getFightWindow() == null || this.box.selected) {
            SoundManager.playClickUnpossible();
            return;
        }
        SoundManager.playClick();
        if (!FightManager.getInstance().getFightWindow().isFinished()) {
            // An active box is not selected again; only an inactive box moves the active text from
            // the previous current box to this one.
            if (!this.box.active) {
                try {
                    calmevan.cc.fighting.FightManager.getInstance().selectItem(this.box.slotIndex);
                } catch (Exception e) {
                }
                if (FightManager.getInstance().getFightWindow().getCurrentBox() != null) {
                    FightManager.getInstance().getFightWindow().getCurrentBox().hideActiveText();
                }
                FightManager.getInstance().getFightWindow().setCurrentBox(this.box);
                this.box.showActiveText();
            }
            if (this.box.deleted) {
                try {
                    calmevan.cc.fighting.FightManager.getInstance().detachItem(this.box.slotIndex);
                } catch (Exception ex) {
                    Logger.error("Error", ex.toString(), ex);
                }
                // selectBox(0) points the core manager at the default box, then reset() rebuilds
                // every box from the core manager, so this box object is no longer in the window's
                // slots.
                FightManager.getInstance().getFightWindow().selectBox(0);
                FightManager.getInstance().getFightWindow().reset();
                return;
            }
            return;
        }
        if (calmevan.cc.fighting.FightManager.getInstance().isLocked()) {
            try {
                calmevan.cc.fighting.FightManager.getInstance().replaceItem(this.box.slotIndex);
            } catch (Exception ex2) {
                Logger.error("Error", ex2.toString(), ex2);
            }
            FightManager.getInstance().getFightWindow().reset();
            FightManager.getInstance().endFight();
            calmevan.cc.fighting.FightManager.getInstance().clearPending();
        }
    }
}
