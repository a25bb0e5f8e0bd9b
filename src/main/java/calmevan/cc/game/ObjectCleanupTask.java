/*
 * After a saved game loads, walks the level's id map and then the object manager's list, and posts
 * a reactivation 15 seconds later for each entry at zero or below. Quest-progress NPCs and
 * character objects are excluded. The map is guarded by its own monitor and the list by the
 * manager's lock. Any exception ends the pass silently.
 */
package calmevan.cc.game;

import android.os.Handler;

import java.util.Iterator;
import java.util.Map;

import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.actors.QuestProgressNpc;

final class ObjectCleanupTask implements Runnable {
  ObjectCleanupTask(LoadSavedGame owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      // Holding the map's monitor keeps other code that also locks it out during iteration. Every
      // map value must be an Npc, or the cast throws and ends the whole pass.
      synchronized(this.owner.host.host.game.getLevel().getObjectsById()) {
        Iterator entries = this.owner.host.host.game.getLevel().getObjectsById().entrySet().iterator();

        Map.Entry entry;
        while(entries.hasNext()) {
          entry = (Map.Entry)entries.next();
          if (((Npc)entry.getValue()).getCurrentValue() <= 0 && !(entry.getValue() instanceof QuestProgressNpc)) {
            (new Handler()).postDelayed(new EntryTickTask(this, entry), 15000L);
          }
        }
      }

      // The manager's lock is held for the entire walk over its object list.
      this.owner.host.host.game.getLevel().getObjectManager().lock.lock();
      Iterator objects = this.owner.host.host.game.getLevel().getObjectManager().getObjects().iterator();

      while(objects.hasNext()) {
        GameObject object;
        // CharacterObject is left out although it is a Personage. A plain Personage at level 0
        // qualifies, but one at level 1 does not.
        if ((object = (GameObject)objects.next()) instanceof Personage && !(object instanceof CharacterObject) && ((Personage)object).getLevel() <= 0) {
          (new Handler()).postDelayed(new ObjectTickTask(this, object), 15000L);
        }
      }

      this.owner.host.host.game.getLevel().getObjectManager().lock.unlock();
    } catch (Exception e) {
    }

  }

  private LoadSavedGame owner;
}
