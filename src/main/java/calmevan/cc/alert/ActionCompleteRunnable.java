/*
 * Ends the pending state of the slot reached through owner.outer.owner.outer. It then sends the
 * player to the target with a new ObjectActionTask for that slot, and grants the slot's item sets
 * to the player. The body matches the satisfied branch of RequirementCheckRunnable.
 */
package calmevan.cc.alert;

import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;

final class ActionCompleteRunnable implements Runnable {
    private ListLoadTask owner;
    private final String name;
    private final GameObject target;

    ActionCompleteRunnable(ListLoadTask owner, String name, GameObject target) {
        this.owner = owner;
        this.name = name;
        this.target = target;
    }

    @Override
    public final void run() {
        owner.outer.owner.outer.endPending();
        Game.instance.getLevel().getPlayer().moveTo(
                new ObjectActionTask(this.name, this.target,
                        owner.outer.owner.outer), owner.outer.owner.outer);
        // addedItems wins whenever it is non-null, even if it is empty. defaultItems is used only
        // when addedItems is null, and with both null nothing is granted.
        Map<String, Object> addItems;
        if (owner.outer.owner.outer.addedItems != null) {
            addItems = owner.outer.owner.outer.addedItems;
        } else
            addItems = owner.outer.owner.outer.defaultItems;

        if (addItems != null) {
            for (Map.Entry<String, Object> set : addItems.entrySet()) {
                if (set.getValue() == null)
                    continue;

                // Each non-null value is cast without a check to a map of item id to count, so any
                // other value type throws ClassCastException here.
                for (Map.Entry<Integer, Integer> equipment : ((Map<Integer, Integer>) set
                        .getValue()).entrySet()) {
                    Game.instance.getLevel().getPlayer().getItemManager()
                            .addItem(equipment.getKey(), equipment.getValue());
                }
            }
        }
    }
}
