/*
 * Builds and drives the fight panel of weapon boxes. initBoxes fills slots with six entries: a
 * default box at index 0, then one entry for each item slot 0 to 4 at indexes 1 to 5, following
 * the core fighting manager's items and selected slot. reset rebuilds them after any change. The
 * three button getters mark every slot selected and switch the HUD buttons, while lockBoxes
 * unmarks them all.
 */
package calmevan.cc.hud;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.elravo.crimestory.R;

import java.util.ArrayList;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.fighting.InvalidSlotException;
import calmevan.cc.fighting.NotActiveException;
import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

import org.anddev.andengine.entity.sprite.BaseSprite;

public final class FightWindow {
    /**
     * Indexed by item slot 0 to 4 plus a trailing empty view, while slots is offset by one, so
     * boxViews[i] pairs with slots[i + 1].
     */
    public View[] boxViews;
    private WeaponBoxView currentBox;
    WeaponBoxView pendingBox;
    private boolean allBoxesFilled;
    private boolean stopped = false;
    /**
     * Becomes true once initBoxes finds any item; reset does not clear it.
     */
    private boolean hasOccupiedBox = false;
    public ArrayList<BaseSprite> sprites = new ArrayList<>();
    private ArrayList<Object> slots = new ArrayList<>();
    View rootView = Game.instance.getLayoutInflater().inflate(R.layout.fight_main_window, null);
    private View boxesLayout;
    private View emptyBoxesLayout;
    private FightHudController slotHelper;

    private void initBoxes() {
        // Every entry starts as an empty slot view in the empty-boxes layout; entries 0 to 4 are
        // overwritten below, so index 5 keeps that view.
        this.boxViews = new View[6];
        for (int index = 0; index < 6; index++) {
            this.boxViews[index] = new WeaponSlotView(this.emptyBoxesLayout, index).getView();
        }
        this.allBoxesFilled = true;
        int selectedSlot = FightManager.getInstance().getSelectedSlot();
        Artifact[] items = FightManager.getInstance().getItems();
        if (selectedSlot == Integer.MIN_VALUE) {
            WeaponBoxView defaultSlot = new WeaponBoxView(this.boxesLayout, Integer.MIN_VALUE, true);
            this.slots.add(defaultSlot);
            this.currentBox = (WeaponBoxView) this.slots.get(0);
        } else {
            this.slots.add(new WeaponBoxView(this.boxesLayout, Integer.MIN_VALUE, false));
        }
        for (int slotIndex = 0; slotIndex < 5; slotIndex++) {
            boolean isSelected;
            if (selectedSlot == slotIndex) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            // Empty item slots get a plain WeaponSlotView and occupied ones a WeaponBoxView.
            // Other methods rely on this to tell them apart.
            if (items[slotIndex] == null) {
                WeaponSlotView emptySlot = new WeaponSlotView(this.boxesLayout, slotIndex);
                this.slots.add(emptySlot);
                this.boxViews[slotIndex] = emptySlot.getView();
                this.allBoxesFilled = false;
            } else {
                WeaponBoxView slotView = new WeaponBoxView(this.boxesLayout, FightManager.getInstance().getItems()[slotIndex].artifactId, isSelected);
                this.boxViews[slotIndex] = slotView.getRootView();
                this.slots.add(slotView);
                this.hasOccupiedBox = true;
            }
            // If the selected slot is empty, the cast throws ClassCastException and the default
            // box at index 0 becomes current instead; a selected slot outside 0 to 4 leaves
            // currentBox null.
            if (isSelected) {
                try {
                    this.currentBox = (WeaponBoxView) this.slots.get(slotIndex + 1);
                } catch (Exception ex) {
                    this.currentBox = (WeaponBoxView) this.slots.get(0);
                }
            }
        }
    }

    public FightWindow() {
        // Listeners are attached and the boxes built before the layer is posted to the UI thread;
        // initBoxes runs while slotHelper is still null, since slotHelper is created last.
        this.rootView.setOnTouchListener(new TouchDispatchListener(this));
        this.boxesLayout = this.rootView.findViewById(R.id.BoxesLayout);
        this.emptyBoxesLayout = this.rootView.findViewById(R.id.EmptyBoxesLayout);
        this.rootView.setOnClickListener(new ClickHandler(this));
        initBoxes();
        Game.instance.runOnUiThread(new AddLayerRunnable(this));
        this.slotHelper = new FightHudController(this.rootView);
    }

    public final View getRootView() {
        return this.rootView;
    }

    /**
     * index is a slots index, so 0 is the default box and 1 to 5 are item slots, and it is passed
     * unchanged to the core selectItem. Returns false, changing nothing, when that entry is an
     * empty slot.
     */
    public final boolean selectBox(int index) {
        boolean selected;
        if (this.slots.get(index) instanceof WeaponBoxView) {
            try {
                FightManager.getInstance().selectItem(index);
            } catch (Exception ex) {
                Logger.error("Error", ex.toString(), ex);
            }
            this.currentBox = (WeaponBoxView) this.slots.get(index);
            ((WeaponBoxView) this.slots.get(index)).showActiveText();
            selected = true;
        } else {
            selected = false;
        }
        return selected;
    }

    public final void setCurrentBox(WeaponBoxView box) {
        this.currentBox = box;
    }

    public final View getBoxesLayout() {
        return this.boxesLayout;
    }

    public final void setPendingBox(WeaponBoxView box) {
        this.pendingBox = box;
    }

    public final WeaponBoxView getCurrentBox() {
        return this.currentBox;
    }

    public final WeaponBoxView getPendingBox() {
        return this.pendingBox;
    }

    /**
     * Drops both box references and all child views, then rebuilds from the core manager's current
     * items; the old box objects are no longer held in slots.
     */
    public final void reset() {
        this.currentBox = null;
        this.pendingBox = null;
        this.slots.clear();
        ((ViewGroup) this.boxesLayout).removeAllViews();
        ((ViewGroup) this.emptyBoxesLayout).removeAllViews();
        initBoxes();
    }

    public final void close() {
        // Slides the root view down by its own height over 500 ms; the layer is cleared and the
        // HUD reset after the same 500 ms. new Handler() binds to the calling thread's looper, so
        // close must run on a looper thread such as the UI thread.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.rootView.getHeight());
        animation.setDuration(500L);
        this.rootView.startAnimation(animation);
        new Handler().postDelayed(new ClearLayerRunnable(this), 500L);
        new Handler().postDelayed(new ResetHudRunnable(this), 500L);
        new AdvisorDialog(AdvisorType.DROP);
    }

    public final boolean isFinished() {
        return this.stopped;
    }

    public final void finish() {
        this.stopped = true;
    }

    public final ArrayList<Object> getSlots() {
        return this.slots;
    }

    public final void lockBoxes() {
        if (this.slots != null) {
            // Clears the selected mark on all six entries and then shows the buttons with false,
            // true; the loop expects the six entries initBoxes leaves in slots.
            for (int index = 0; index < 6; index++) {
                if (this.slots.get(index) instanceof WeaponSlotView) {
                    ((WeaponSlotView) this.slots.get(index)).setSelected(false);
                } else {
                    ((WeaponBoxView) this.slots.get(index)).setSelected(false);
                }
            }
            if (this.slotHelper != null) {
                this.slotHelper.showButtons(false, true);
                return;
            }
            return;
        }
    }

    /**
     * Marks every entry selected except the first empty slot, whose view is returned. Example:
     * with items missing at slots 1 and 3, entries 2 and 4 are empty; entry 2 keeps its state and
     * is returned, and entry 4 is marked.
     */
    public final View getLeftButton() {
        int index = 0;
        try {
            // Auto mode is turned off first, with NotActiveException and InvalidSlotException
            // ignored; PauseRunnable is posted either way.
            FightManager.getInstance().setAutoMode(false);
        } catch (NotActiveException | InvalidSlotException ex) {
        }
        Game.instance.runOnUiThread(new PauseRunnable(this));
        if (this.slots != null) {
            int emptyIndex = -1;
            for (; index < 6; index++) {
                if (this.slots.get(index) instanceof WeaponSlotView) {
                    if (emptyIndex == -1) {
                        emptyIndex = index;
                    } else {
                        ((WeaponSlotView) this.slots.get(index)).setSelected(true);
                    }
                } else {
                    ((WeaponBoxView) this.slots.get(index)).setSelected(true);
                }
            }
            if (this.slotHelper != null) {
                this.slotHelper.showButtons(true, true);
            }
            return ((WeaponSlotView) this.slots.get(emptyIndex)).getRootView();
        }
        return ((WeaponBoxView) this.slots.get(-1)).getRootView();
    }

    /**
     * Turns off auto mode, marks all six entries selected, shows the buttons with true, false and
     * returns the HUD controller's ammo button.
     */
    public final View getRightButton() {
        try {
            FightManager.getInstance().setAutoMode(false);
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
        if (this.slots != null) {
            for (int index = 0; index < 6; index++) {
                if (this.slots.get(index) instanceof WeaponSlotView) {
                    ((WeaponSlotView) this.slots.get(index)).setSelected(true);
                } else {
                    ((WeaponBoxView) this.slots.get(index)).setSelected(true);
                }
            }
        }
        if (this.slotHelper != null) {
            this.slotHelper.showButtons(true, false);
        }
        return this.slotHelper.getAmmoButtons().getButton();
    }

    public final View getCenterButton() {
        int index = 0;
        // ShowBoxesRunnable is posted only if setAutoMode does not throw; the marking and the
        // reload button return happen either way.
        try {
            FightManager.getInstance().setAutoMode(false);
            Game.instance.runOnUiThread(new ShowBoxesRunnable(this));
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
        if (this.slots != null) {
            for (; index < 6; index++) {
                if (this.slots.get(index) instanceof WeaponSlotView) {
                    ((WeaponSlotView) this.slots.get(index)).setSelected(true);
                } else {
                    ((WeaponBoxView) this.slots.get(index)).setSelected(true);
                }
            }
        }
        return this.slotHelper.getReloadButtons().getButton();
    }

    public final boolean hasOccupiedBox() {
        return this.hasOccupiedBox;
    }

    public final FightHudController getSlotHelper() {
        return this.slotHelper;
    }
}
