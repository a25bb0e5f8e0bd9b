/*
 * Reports a talk action to PhoneManager.refreshAll as a map holding action "talk", an elem_id and
 * count 1, then restores the zoom. The target comes from the item action task's chain of owners.
 */
package calmevan.cc.hud;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.progress.PhoneManager;

final class SendTalkActionTask implements Runnable {
    
	private ItemActionTask owner;

	SendTalkActionTask(final ItemActionTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final Map<String, Object> map = new TreeMap<>();
		map.put("action", "talk");
		// An Npc without an ids list uses its first target id, and otherwise the first entry of
		// its ids. A target that is neither an Npc nor a BossObject is sent with no elem_id.
		if (owner.owner.owner.owner.target instanceof Npc) {
			map.put("elem_id", ((Npc) owner.owner.owner.owner.target).getIds() == null ? ((Npc) owner.owner.owner.owner.target).getFirstTargetId() : ((Integer) ((Npc) owner.owner.owner.owner.target).getIds().get(0)).intValue());
		} else if (owner.owner.owner.owner.target instanceof BossObject) {
			map.put("elem_id", ((BossObject) owner.owner.owner.owner.target).getFirstTargetId());
		}
		map.put("count", 1);
		PhoneManager.refreshAll(map);
		this.owner.owner.owner.owner.restoreZoom();
	}
}
