/*
 * Removes the close-up overlay layout from its parent after a tap, reaching the ObjectActionTask
 * through the listener and OverlayAddRunnable. A later timed removal then finds no parent and does
 * nothing.
 */
package calmevan.cc.alert;

import android.view.ViewGroup;

final class OverlayClickRemover implements Runnable {
    private RestoreViewListener owner;

    OverlayClickRemover(RestoreViewListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if ((this.owner.owner.owner.overlayLayout != null)
                && (this.owner.owner.owner.overlayLayout.getParent() != null))
            ((ViewGroup) owner.owner.owner.overlayLayout.getParent())
                    .removeView(owner.owner.owner.overlayLayout);
    }
}
