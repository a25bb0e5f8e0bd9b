/*
 * Reports a give_money action with the owner's target type id to PhoneManager twice, using the
 * same map, then calls restoreZoom on the owner's owner.
 */
package calmevan.cc.hud;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.progress.PhoneManager;

final class GiveMoneyRetryTask implements Runnable {
    private TouchActionHandler owner;

    public final void run() {
        Map<String, Object> treeMap = new TreeMap<>();
        treeMap.put("action", "give_money");
        treeMap.put("elem_id", this.owner.owner.target.getTypeId());
        PhoneManager.refreshAll(treeMap);
        PhoneManager.refreshAll(treeMap);
        this.owner.owner.restoreZoom();
    }

    GiveMoneyRetryTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
