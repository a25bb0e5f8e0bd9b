package calmevan.cc.hud;

import android.view.ViewGroup;

final class RemoveAnimatedViewTask implements Runnable {
    private TouchActionHandler owner;

    /**
     * Removes the chat box's root view from whatever parent currently holds it.
     */
    public final void run() {
        ((ViewGroup) this.owner.owner.rootView.getParent()).removeView(this.owner.owner.rootView);
    }

    RemoveAnimatedViewTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
