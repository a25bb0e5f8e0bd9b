package calmevan.cc.game;

import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;

/**
 * Calls reactivate on an object that must be a Personage, or the cast throws.
 */
final class ObjectTickTask implements Runnable {
  ObjectTickTask(ObjectCleanupTask parent, GameObject goal) {
    this.parent = parent;
    this.goal = goal;
  }

  @Override
  public final void run() {
    ((Personage)this.goal).reactivate();
  }

  private final GameObject goal;
  private ObjectCleanupTask parent;
}
