/*
 * Opens the missing-items window for the given map. It passes an ApplyChangesRunnable, which acts
 * on key and target, and a TrackingRunnable; both reach back through this object's parent.
 */
package calmevan.cc.alert;

import java.util.TreeMap;

import calmevan.cc.huds.dialogs.MissingItemsWindow;
import calmevan.cc.objects.GameObject;

final class PendingUpdateRunnable implements Runnable
{
    final RequirementCheckRunnable parent;
    private final TreeMap map;
    private final String key;
    private final GameObject target;
    
    PendingUpdateRunnable(final RequirementCheckRunnable parent, final TreeMap map, final String key, final GameObject target) {
        this.parent = parent;
        this.map = map;
        this.key = key;
        this.target = target;
    }
    
    @Override
    public final void run() {
        MissingItemsWindow.show(this.map, new ApplyChangesRunnable(this, this.key, this.target), new TrackingRunnable(this));
    }
}
