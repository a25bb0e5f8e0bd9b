/*
 * Timer callback for DelayedPlacement that, when it fires, runs a PointAligner directly on the
 * calling thread.
 */
package calmevan.cc.objects;

import calmevan.cc.utils.timer.TaskCallback;

final class DelayedCallback implements TaskCallback {
    final DelayedPlacement placement;

    DelayedCallback(DelayedPlacement parent) {
        this.placement = parent;
    }

    public final void onTick() {
        new PointAligner(this).run();
    }
}
