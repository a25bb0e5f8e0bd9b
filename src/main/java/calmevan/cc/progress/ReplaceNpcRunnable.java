/*
 * Swaps level objects for contract sprites, for quest 381 only. Each winElems entry maps a new
 * sprite id (the key) to the id of the object it replaces (the value). The replaced object is
 * disposed and removed, and objects 2 and 1 are removed as well. A ContractSprite with the key's
 * id is then placed on the old object's tile and its state is saved.
 */
package calmevan.cc.progress;

import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;

final class ReplaceNpcRunnable implements Runnable {
    ReplaceNpcRunnable(Quest parent) {
        this.quest = parent;
    }
    private Quest quest;
    @Override
    public final void run() {
        if (quest.winElems != null && !quest.winElems.isEmpty()) {
            if (quest.questId.equals("381")) {
                for (Map.Entry<String, Object> entry : quest.winElems.entrySet()) {
                    // Ids are parsed as floats and truncated. For example, an entry 17 -> 3
                    // replaces object 3 with sprite 17 on object 3's tile.
                    GameObject obj = ObjectUtils.findObjectById((new Float(Float.parseFloat(entry.getValue().toString()))).intValue());
                    if (obj != null) {
                        // The tile is captured before disposal. The found object must be a
                        // SpriteObject, or the cast throws.
                        TileCoord tile = new TileCoord();
                        tile.x = ((SpriteObject) obj).getArea().position.x;
                        tile.y = ((SpriteObject) obj).getArea().position.y;
                        obj.dispose();
                        if (obj instanceof Npc) {
                            ((Npc) obj).getNameText().detachSelf();
                        }
                        Game.instance.getLevel().getObjectManager().remove(obj);

                        // Objects 2 and 1 are removed whenever any entry's object is found, and
                        // each is skipped if it is already gone.
                        GameObject obj2 = ObjectUtils.findObjectById(2);
                        if (obj2 != null) {
                            obj2.dispose();
                            if (obj2 instanceof Npc) {
                                ((Npc) obj2).getNameText().detachSelf();
                            }
                            Game.instance.getLevel().getObjectManager().remove(obj2);
                        }

                        GameObject obj3 = ObjectUtils.findObjectById(1);
                        if (obj3 != null) {
                            obj3.dispose();
                            if (obj3 instanceof Npc) {
                                ((Npc) obj3).getNameText().detachSelf();
                            }
                            Game.instance.getLevel().getObjectManager().remove(obj3);
                        }

                        // The sprite is created at a default tile, then moved to the captured
                        // position before its state is saved.
                        ContractSprite npc = new ContractSprite((new Float(Float.parseFloat(entry.getKey().toString())))
                                .intValue(), new TileCoord());
                        npc.getArea().position = tile;
                        npc.moveToTile();
                        npc.saveState();
                    }
                }
            }
        }
    }
}
