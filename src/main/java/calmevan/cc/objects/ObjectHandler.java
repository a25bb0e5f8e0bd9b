/*
 * Contract for map objects: update step, target tile choice, icon removal, covered area and attach
 * hook.
 */
package calmevan.cc.objects;

import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.TileCoord;

public interface ObjectHandler {

    void onUpdate();

    TileCoord pickTarget();

    void removeIcon();

    Bounds getArea();

    void onAttached();

}
