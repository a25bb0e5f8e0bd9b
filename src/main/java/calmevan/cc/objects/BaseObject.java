/*
 * Builds a map object from the item data registered under its id. The constructor looks the id up
 * in the game's object map, shifts the given anchor tile so the footprint fits, and records the
 * covered area. The item data stays in the protected info field for subclasses and for
 * getObjectInfo.
 */
package calmevan.cc.objects;

import calmevan.cc.game.Game;
import calmevan.cc.land.LandSettings;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;

public class BaseObject extends GameObject {
    protected ItemData info;

    public BaseObject(int stringId, TileCoord point) {
        // An unknown id is only logged, so info and area both stay null.
        if (!Game.instance.getObjectMap().containsKey(stringId)) {
            Logger.error("Error", "NOT OBJ ID:" + stringId);
        } else {
            info = (ItemData) Game.instance.getObjectMap().get(stringId);
            if (info == null) {
                return;
            }
            // shift the anchor so the object covers its full footprint
            point.x -= this.info.iconPosition.x - 1;
            point.y -= this.info.iconPosition.y - 1;
            this.area = new Bounds(point, this.info.iconPosition);
            // Contract sprites get tile type 2 only while LandSettings.enabled is set; every other
            // object always gets it.
            if ((((this instanceof ContractSprite) && LandSettings.enabled) || (!(this instanceof ContractSprite)))) {
                this.setTileType((byte) 2);
            }
        }
    }

    public final ItemData getObjectInfo() {
        return info;
    }
}
