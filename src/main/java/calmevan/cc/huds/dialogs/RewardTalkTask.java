/*
 * Runnable that grants the job rewards tied to a badge artifact and then reports a talk action for
 * it. Artifact ids 816, 818 and 819 pair with job element ids 1000, 1001 and 1002, and each
 * fetches its drop list from DropManager with that id. The callback runs after the drops for any
 * artifact id. PhoneManager.refreshAll is called only for the three known ids.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.alert.DropManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.utils.DropItem;

final class RewardTalkTask implements Runnable {
    private BadgeWindow owner;
    private final Artifact badge;
    private final Runnable callback;

    RewardTalkTask(BadgeWindow window, Artifact artifact, Runnable runnable) {
        owner = window;
        badge = artifact;
        callback = runnable;
    }

    @Override
    public final void run() {
        // Drops the job rewards at the player's position, then reports the talk action
        Point point = new Point((int) Game.instance.getLevel().getPlayer().getBody().getX(), (int) Game.instance.getLevel().getPlayer().getBody().getY());
        if (badge.artifactId == 816) {
            for (Map<String, Object> map : DropManager.getObjects(1000, "job")) {
                // Each drop entry is cast to an Integer "count" and a String "item", so entries of
                // other types throw ClassCastException; the byte argument is always 0.
                new DropItem(point, ((Integer) map.get("count")).intValue(), (String) map.get("item"), (byte) 0);
            }
        } else if (badge.artifactId == 818) {
            for (Map<String, Object> map : DropManager.getObjects(1001, "job")) {
                new DropItem(point, ((Integer) map.get("count")).intValue(), (String) map.get("item"), (byte) 0);
            }
        } else if (badge.artifactId == 819) {
            for (Map<String, Object> map : DropManager.getObjects(1002, "job")) {
                new DropItem(point, ((Integer) map.get("count")).intValue(), (String) map.get("item"), (byte) 0);
            }
        }
        // Runs before the talk report is built, even for ids that spawned no drops.
        callback.run();
        Map<String, Object> map = new TreeMap<>();
        map.put("action", "talk");
        // Any id other than 816 or 818 yields 1002, but the map is only sent for the three known
        // ids, so for example 819 gives 1002.
        map.put("elem_id", badge.artifactId == 816 ? 1000 : badge.artifactId == 818 ? 1001 : 1002);
        map.put("count", 1);
        if (badge.artifactId == 816 || badge.artifactId == 818 || badge.artifactId == 819) {
            PhoneManager.refreshAll(map);
        }
    }
}
