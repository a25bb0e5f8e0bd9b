/*
 * Delayed task that ObjectCleanupTask posts for one id-map entry. It calls reactivate on the
 * entry's value, which must be an Npc for the cast to succeed.
 */
package calmevan.cc.game;

import java.util.Map;

import calmevan.cc.objects.actors.Npc;

final class EntryTickTask implements Runnable {
  EntryTickTask(ObjectCleanupTask parent, Map.Entry entry) {
    this.parent = parent;
    this.entry = entry;
  }

  @Override
  public final void run() {
    ((Npc)this.entry.getValue()).reactivate();
  }

  private final Map.Entry entry;
  private ObjectCleanupTask parent;
}
