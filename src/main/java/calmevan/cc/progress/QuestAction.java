/*
 * Holds one quest side effect read from a data map and carries it out against the current level.
 * The constructor reads type, num and elem. For type area, elem holds an area id and an object id,
 * and num selects whether the job slot at that object id is shown (unhide) or removed (hide).
 * Showing a slot also spawns an Npc or a BossObject from the slot's parameters, and hiding removes
 * that object from the level's registries. For type user with elem money, apply adds num to the
 * player's gold.
 */
package calmevan.cc.progress;

import java.util.Map;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;

public final class QuestAction {

    private String type;
    /**
     * Holds the action's verb or amount as text: unhide or hide for area actions, a number for
     * money.
     */
    private String num;
    /**
     * Both ids are parsed from elem and stay 0 when elem is absent.
     */
    private int areaId;
    private int objectId;
    private String elem;

    @SuppressWarnings("unchecked")
    public QuestAction(Map<String, Object> obj) {

        if (obj.get("type") != null) { //$NON-NLS-1$
            type = obj.get("type").toString(); //$NON-NLS-1$
        }

        if (obj.get("num") != null) { //$NON-NLS-1$
            num = obj.get("num").toString(); //$NON-NLS-1$
        }

        // type must be present in the map. A missing type leaves the field null, and this
        // comparison throws.
        if (type.equals("area")) { //$NON-NLS-1$
            if (obj.get("elem") != null && !obj.get("elem").equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
                elem = obj.get("elem").toString(); //$NON-NLS-1$
                // elem is expected as two integers joined by a hyphen. For example, 12-45 gives
                // areaId 12 and objectId 45. Text without a hyphen, or with non-numeric parts,
                // throws while parsing.
                String[] subelem = obj.get("elem").toString().split("-"); //$NON-NLS-1$
                areaId = Integer.parseInt(subelem[0]);
                objectId = Integer.parseInt(subelem[1]);
            }
        } else if (type.equals("user")) { //$NON-NLS-1$
            if (obj.get("elem") != null && !obj.get("elem").equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
                elem = obj.get("elem").toString(); //$NON-NLS-1$
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void apply() {
        if (type.equals("area")) { //$NON-NLS-1$
            // num must be set for area actions, otherwise this comparison throws.
            if (num.equals("unhide")) { //$NON-NLS-1$

                if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null
                        && Game.instance.getLevel().getLevelData().getJobs() != null) {
                    // The action only takes effect when the player is in the area it names. In any
                    // other level it does nothing.
                    if (Game.instance.getLevel().getLevelId() == areaId) {

                        if (Game.instance.getLevel().getLevelData().getJobs().get(objectId) != null) {
                            (((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(objectId))).visible = true;
                            Map<String, Object> specParam = (((PlayerSlot) (Game.instance
                                    .getLevel().getLevelData().getJobs().get(objectId)))).getParams();

                            if (specParam != null) {

                                // A slot with legsClothes describes a plain NPC. Any other slot
                                // parameters are read as a boss.
                                if (specParam.get("legsClothes") != null) { //$NON-NLS-1$
                                    Integer npcId = (Integer) specParam.get("id"); //$NON-NLS-1$
                                    // The tile coordinates go through toString here, so they may
                                    // be stored as text or as numbers. The boss branch below casts
                                    // them and needs Integer values.
                                    int npcI = Integer.parseInt(specParam.get("i") //$NON-NLS-1$
                                            .toString());
                                    int npcJ = Integer.parseInt(specParam.get("j") //$NON-NLS-1$
                                            .toString());

                                    String clothes = specParam.get("legsClothes") //$NON-NLS-1$
                                            .toString();
                                    String modelId = specParam.get("persClass") //$NON-NLS-1$
                                            .toString();
                                    // The sprite path joins npc/npc_ with the clothes value. For
                                    // example, legsClothes 3 gives npc/npc_3.
                                    Npc obj = new Npc(new TileCoord(npcI, npcJ), npcId, "npc/npc_" + clothes); //$NON-NLS-1$
                                    // Whether the NPC is selected depends only on persClass being
                                    // exactly man3_.
                                    obj.setSelected(modelId.equals("man3_")); //$NON-NLS-1$
                                    obj.setRange((Integer) specParam.get("radius")); //$NON-NLS-1$
                                    obj.addTargetId(objectId);
                                    // Registration holds the map's monitor, the same one the hide
                                    // branch takes before it removes an entry.
                                    synchronized (Game.instance.getLevel().getObjectsById()) {
                                        Game.instance.getLevel().getObjectsById().put(npcId, obj);
                                    }
                                } else {
                                    new BossObject((Integer) specParam.get("id"), new TileCoord( //$NON-NLS-1$
                                            (Integer) specParam.get("i"), (Integer) specParam //$NON-NLS-1$
                                            .get("j"))).setBusyUntil(Game.instance.getLevel() //$NON-NLS-1$
                                            .getLevelId());
                                }
                                // Runs after either kind of object is created, but only when the
                                // slot had parameters.
                                BuildingCatalog.applyUnsetDescriptions();
                            }
                        }
                    }
                }
            } else if (num.equals("hide")) { //$NON-NLS-1$

                    if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null
                            && Game.instance.getLevel().getLevelData().getJobs() != null) {
                        if (Game.instance.getLevel().getLevelId() == areaId) {

                            if (Game.instance.getLevel().getLevelData().getJobs().get(objectId) != null) {
                                (((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(objectId))).visible = false;
                            }

                            Npc npc;
                            // The removal key mirrors how unhide registered the object. An NPC
                            // slot used the id from its params; any other slot falls back to
                            // objectId.
                            Object slot = Game.instance.getLevel().getLevelData().getJobs().get(objectId);
                            Map<String, Object> slotParams = slot != null ? ((PlayerSlot) slot).getParams() : null;
                            Object npcKey = slotParams != null && slotParams.get("legsClothes") != null //$NON-NLS-1$
                                    && slotParams.get("id") != null ? slotParams.get("id") : objectId; //$NON-NLS-1$ //$NON-NLS-2$
                            synchronized (Game.instance.getLevel().getObjectsById()) {
                                npc = Game.instance.getLevel().getObjectsById().remove(npcKey);
                            }
                            // A registered NPC is also dropped from the object manager's list
                            // while holding the manager's lock. Otherwise the object is looked up
                            // by objectId and removed from that list in the same way.
                            if (npc != null) {
                                Game.instance.getLevel().getObjectManager().lock.lock();
                                Game.instance.getLevel().getObjectManager().getObjects().remove(npc);
                                Game.instance.getLevel().getObjectManager().lock.unlock();
                            } else {
                                GameObject obj = ObjectUtils.findObjectById(objectId);
                                Game.instance.getLevel().getObjectManager().lock.lock();
                                Game.instance.getLevel().getObjectManager().getObjects().remove(obj);
                                Game.instance.getLevel().getObjectManager().lock.unlock();
                            }
                        }
                    }
            }
        } else if (type.equals("user")) { //$NON-NLS-1$
            // elem must be set for user actions, or this comparison throws.
            if (elem.equals("money")) { //$NON-NLS-1$
                if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null
                        && Game.instance.getLevel().getPlayer().appearance != null) {
                    // num is parsed as a float and truncated toward zero, so 12.7 adds 12 gold and
                    // -3.5 subtracts 3.
                    Game.instance.getLevel().getPlayer().appearance.addGold((long) (new Float(Float.parseFloat(num))).intValue());
                }
            }
        }
    }

}
