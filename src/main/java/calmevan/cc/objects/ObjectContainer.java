/*
 * Keeps the level's game objects in one list in drawing order and gives each its index as its
 * layer. add finds the insertion point with the isBefore footprint test, keeps any dragged object
 * last, then renumbers every object and resorts scene child 2. remove only drops the object, with
 * no renumbering. Each mutator is synchronized and also holds the public lock, so outside code
 * that takes the lock sees a consistent list.
 */
package calmevan.cc.objects;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

public final class ObjectContainer {
    /**
     * Public so that other code can hold it while it reads the list.
     */
    public Lock lock = new ReentrantLock();
    private final ArrayList<GameObject> objects = new ArrayList<GameObject>();

    /**
     * True when right's top-left tile lies above and left of left's far edges, that is, inside
     * left's reach.
     */
    private static boolean isBefore(GameObject left, GameObject right) {
        return (right.area.position.x < left.area.right()
                && right.area.position.y < left.area.bottom());
    }

    /**
     * Layer numbers follow list positions: index 0 gets layer 0 and draws first once child 2 is
     * resorted.
     */
    private void sortObjects() {
        if (Game.instance.getMainScene() == null) return;
        int i = 0;
        for (GameObject object : objects) {
            if (object.mover != null) {
                // A mover's label shows the index it was given.
                object.mover.label.setText(String.valueOf(i));
            }
            object.setLayer(i);
            ++i;
        }
        try {
            Game.instance.getMainScene().getChild(2).sortChildren();
        } catch (Exception e) {
            Logger.error("Error", ("ERROR in ObjContainer.Sort"), e);
        }
    }

    public final ArrayList<GameObject> getObjects() {
        return this.objects;
    }

    public final synchronized void add(GameObject object) throws Exception {
        lock.lock();

        if (this.objects.size() > 0) {
            // A duplicate throws; the lock is released first because the throw skips the unlock at
            // the end.
            if (this.objects.contains(object)) {
                lock.unlock();
                throw new Exception("Obj already contains " + object.toString());
            }
            // insert in drawing order, moving objects that must come before it ahead of it
            for (int i = 0; i < this.objects.size(); ++i) {
                if (ObjectContainer.isBefore(this.objects.get(i), object)) {
                    // Walks back past neighbours that do not belong before their predecessor.
                    while (i > 0 && !ObjectContainer.isBefore(this.objects.get(i), this.objects.get(i - 1))) {
                        --i;
                    }
                    this.objects.add(i, object);
                    // Any later object whose corner falls inside the new one's reach is moved just
                    // ahead of it. Example: in [N,A,B], if B is before N, the list becomes
                    // [B,N,A].
                    for (int j = i + 1; j < this.objects.size(); ++j) {
                        if (ObjectContainer.isBefore(this.objects.get(i), this.objects.get(j))) {
                            this.objects.add(i, this.objects.get(j));
                            this.objects.remove(j + 1);
                            ++i;
                        }
                    }
                    break;
                }
                // When no object matched, the new one is appended at the end.
                if (i + 1 == this.objects.size()) {
                    this.objects.add(object);
                    break;
                }
            }
        } else {
            this.objects.add(object);
        }
        // the dragged object is always drawn on top
        if (Game.instance.getDragTarget() != null && this.objects.contains(Game.instance.getDragTarget())) {
            this.objects.remove(this.objects.lastIndexOf(Game.instance.getDragTarget()));
            this.objects.add(Game.instance.getDragTarget());
        }
        this.sortObjects();

        lock.unlock();
    }

    /**
     * Re-adding recomputes the object's position in the order. The duplicate exception from add is
     * ignored.
     */
    public final synchronized void replace(GameObject object) {
        this.remove(object);
        try {
            this.add(object);
        } catch (Exception ignored) {
        }
    }

    public final synchronized boolean remove(GameObject object) {
        lock.lock();
        // Returns false when the object was not in the list.
        boolean result = this.objects.remove(object);
        lock.unlock();
        return result;
    }
}
