package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveViewTask implements Runnable {
    private DragTouchListener owner;

    /**
     * Detaches the holder's view from whatever parent currently holds it.
     */
    public final void run() {
        ((ViewGroup) this.owner.holder.view.getParent()).removeView(this.owner.holder.view);
    }

    RemoveViewTask(DragTouchListener dragTouchListener) {
        this.owner = dragTouchListener;
    }
}
