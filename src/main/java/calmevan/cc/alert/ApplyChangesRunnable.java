/*
 * Finishes a pending action for the missing-items window. It reaches a shared outer object through
 * PendingUpdateRunnable and that object's RequirementCheckRunnable parent. The same outer object
 * receives endPending, owns the ObjectActionTask and supplies the item maps.
 */
package calmevan.cc.alert;

import java.util.Map;
import java.util.Set;

import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;

/**
 * Applies pending item grants after endPending runs and the ObjectActionTask is queued. Each map
 * value is an inner map of item id to count.
 */
final class ApplyChangesRunnable implements Runnable
{
    private PendingUpdateRunnable parent;
    private final String name;
    private final GameObject target;
    
    ApplyChangesRunnable(final PendingUpdateRunnable parent, final String name, final GameObject target) {
        this.parent = parent;
        this.name = name;
        this.target = target;
    }
    
    @Override
    public final void run() {
        this.parent.parent.outer.endPending();
        Game.instance.getLevel().getPlayer().moveTo(new ObjectActionTask(this.name, this.target, this.parent.parent.outer), this.parent.parent.outer);
        Map changes;
        // addedItems wins whenever it is non-null, even if empty. defaultItems is used only when
        // addedItems is null, and nothing is granted if both are null.
        if (this.parent.parent.outer.addedItems != null) {
            changes = this.parent.parent.outer.addedItems;
        }
        else {
            changes = this.parent.parent.outer.defaultItems;
        }
        if (changes != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) changes.entrySet()) {
                // Null inner maps are skipped. Keys and counts must be Integer, or the casts
                // throw.
                if (entry.getValue() != null) {
                    for (final Map.Entry entry2 : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
                        Game.instance.getLevel().getPlayer().getItemManager().addItem((Integer) entry2.getKey(), ((Integer) entry2.getValue()).intValue());
                    }
                }
            }
        }
    }
}
