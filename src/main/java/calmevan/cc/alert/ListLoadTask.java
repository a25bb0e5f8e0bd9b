/*
 * When run, shows the missing-items window for the given map. It passes two callbacks built from
 * this task, its name and its target; outer keeps the DeferredUpdateTask that created it.
 */
package calmevan.cc.alert;

import java.util.TreeMap;

import calmevan.cc.huds.dialogs.MissingItemsWindow;
import calmevan.cc.objects.GameObject;

final class ListLoadTask implements Runnable
{
    private final TreeMap map;
    private final String name;
    private final GameObject target;

    ListLoadTask(DeferredUpdateTask task, TreeMap map, String name, GameObject target)
    {
        outer = task;
        this.map = map;
        this.name = name;
        this.target = target;
    }

    public final void run()
    {
        MissingItemsWindow.show(map, new ActionCompleteRunnable(this, name, target), new ActionFinishRunnable(this));
    }

    final DeferredUpdateTask outer;
}
