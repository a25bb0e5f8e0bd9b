/*
 * Turns the player toward the target and checks the first requirement map of the PlayerSlot
 * against the player's items. When the checks pass, it sends the player on with an
 * ObjectActionTask and grants the slot's item sets. Otherwise it hands the requirements either to
 * the buy advisor or to a PendingUpdateRunnable on the UI thread.
 */
package calmevan.cc.alert;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.actors.Npc;

final class RequirementCheckRunnable implements Runnable {
    final PlayerSlot outer;
    private final GameObject target;
    private final String actionName;

    RequirementCheckRunnable(PlayerSlot outer, GameObject target, String name) {
        this.outer = outer;
        this.target = target;
        this.actionName = name;
    }

    @Override
    public final void run() {
        Game.instance.getLevel().getPlayer().faceTowards(target);

        TreeMap<Integer, Integer> example = null;

        // Only the first value of the drop map is checked, and it must be a TreeMap or the cast
        // throws. An empty drop map means no requirements.
        if (outer.getDropMap().size() > 0)
            example = (TreeMap<Integer, Integer>) outer.getDropMap().values()
                    .toArray()[0];
        else
            example = new TreeMap<Integer, Integer>();

        // Each met entry calls endPending and sets satisfied. The first unmet entry sets satisfied
        // false and stops the loop; for example, needing 3 of item 7 while holding 2 stops there.
        for (Map.Entry<Integer, Integer> item : example.entrySet()) {
            if (Game.instance.getLevel().getPlayer().getItemManager()
                    .getItemCount(item.getKey()) >= item.getValue()) {

                outer.endPending();
                outer.satisfied = true;
            } else {
                outer.satisfied = false;
                TreeMap<Integer, Integer> shopOrder = example;

                // The advisor is opened only when its condition holds and it is not already the
                // current advisor; otherwise the pending update is posted to the UI thread.
                if (AdvisorType.BUY_REQUIREMENTS.condition.check()
                        && ((AdvisorManager.getCurrent() == null) || (AdvisorManager
                                .getCurrent().getType() != AdvisorType.BUY_REQUIREMENTS))) {
                    new DeferredUpdateTask(this,
                            AdvisorType.BUY_REQUIREMENTS, shopOrder,
                            actionName, target);
                } else
                    Game.instance.runOnUiThread(new PendingUpdateRunnable(
                            this, shopOrder, actionName, target));

                break;
            }
        }

        // With no requirements the loop never runs, so satisfied keeps whatever value it had
        // before.
        if (outer.satisfied) {
            if (target instanceof Npc) {
                ((Npc) this.target).setActive(false);
            }
            // The Npc target is deactivated first, and the ObjectActionTask constructor activates
            // it again.
            Game.instance.getLevel().getPlayer().moveTo(
                    new ObjectActionTask(actionName, target, outer), outer);

            Map<String, Object> addItems;
            if (outer.addedItems != null)
                addItems = outer.addedItems;
            else
                addItems = outer.defaultItems;

            // Same rule as elsewhere: addedItems wins whenever it is non-null, and each non-null
            // value must be a map of item id to count.
            if (addItems != null) {
                for (Map.Entry<String, Object> set : addItems.entrySet()) {
                    if (set.getValue() == null)
                        continue;

                    for (Map.Entry<Integer, Integer> equipment : ((Map<Integer, Integer>) set
                            .getValue()).entrySet()) {
                        Game.instance.getLevel().getPlayer().getItemManager()
                                .addItem(equipment.getKey(), equipment.getValue());
                    }
                }
            }
        } else
            outer.satisfied = true;
    }
}
