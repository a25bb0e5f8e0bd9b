/*
 * Sends a talk action for the owner chain's target to PhoneManager.refreshAll, with action "talk",
 * an elem_id and count 1, then restores the zoom.
 */
package calmevan.cc.hud;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.progress.PhoneManager;

final class SendTalkActionTask2 implements Runnable {

	private ItemActionTask owner;

	SendTalkActionTask2(ItemActionTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Map<String, Object> map = new TreeMap<>();
		map.put("action", "talk");
		// elem_id comes from an Npc's first id or, when its ids list is null, its first target id;
		// a BossObject uses its first target id, and any other target gets none.
		if ((this.owner.owner.owner.owner.target instanceof Npc)) {
			map.put("elem_id", ((Npc) this.owner.owner.owner.owner.target).getIds() == null ? ((Npc) this.owner.owner.owner.owner.target).getFirstTargetId() : ((Integer) ((Npc) this.owner.owner.owner.owner.target).getIds().get(0)).intValue());
		} else if ((this.owner.owner.owner.owner.target instanceof BossObject)) {
			map.put("elem_id", ((BossObject) this.owner.owner.owner.owner.target).getFirstTargetId());
		}
		map.put("count", 1);
		PhoneManager.refreshAll(map);
		this.owner.owner.owner.owner.restoreZoom();
	}
}
