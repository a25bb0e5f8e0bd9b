/*
 * Advisor dialog that, after its base transition, posts a ListLoadTask carrying the stored map,
 * key and target to the UI thread.
 */
package calmevan.cc.alert;

import java.util.TreeMap;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;

final class DeferredUpdateTask extends AdvisorDialog
{
    /**
     * Kept so that the posted ListLoadTask, which receives this dialog, can reach the owning
     * RequirementCheckRunnable.
     */
    final RequirementCheckRunnable owner;
    private final TreeMap map;
    private final String key;
    private final GameObject target;
    
    DeferredUpdateTask(final RequirementCheckRunnable owner, final AdvisorType advisorType, final TreeMap map, final String key, final GameObject target) {
        super(advisorType);
        this.owner = owner;
        this.map = map;
        this.key = key;
        this.target = target;
    }
    
    @Override
    public final void runWithTransition(final Runnable runnable) {
        super.runWithTransition(runnable);
        Game.instance.runOnUiThread(new ListLoadTask(this, this.map, this.key, this.target));
    }
}
