package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveAnimatedViewTask implements Runnable {
    private TouchActionHandler owner;

    /**
     * Removes the view held three owners up from whatever parent currently holds it.
     */
    public final void run() {
        ((ViewGroup) this.owner.owner.owner.getParent()).removeView(this.owner.owner.owner);
    }

    RemoveAnimatedViewTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
