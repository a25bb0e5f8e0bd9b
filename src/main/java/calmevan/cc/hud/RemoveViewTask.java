/*
 * Detaches the drag holder's target view from its current parent; the view must still be attached,
 * or getParent returns null.
 */
package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveViewTask implements Runnable {
    private DragTouchListener owner;

    public final void run() {
        ((ViewGroup) this.owner.holder.target.getParent()).removeView(this.owner.holder.target);
    }

    RemoveViewTask(DragTouchListener dragTouchListener) {
        this.owner = dragTouchListener;
    }
}
