/*
 * Detaches the close-up overlay layout from its parent view, reaching the ObjectActionTask through
 * its CameraRestoreRunnable; it is posted to the UI thread.
 */
package calmevan.cc.alert;

import android.view.ViewGroup;

final class CameraOverlayRemover implements Runnable {
    private CameraRestoreRunnable owner;

    CameraOverlayRemover(CameraRestoreRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // After RestoreViewListener's removal the layout has no parent, so both checks make this a
        // no-op rather than a failure.
        if ((owner.owner.overlayLayout != null)
                && (owner.owner.overlayLayout.getParent() != null))
            ((ViewGroup) owner.owner.overlayLayout.getParent())
                    .removeView(owner.owner.overlayLayout);
    }
}
