/*
 * Coordinates a fight from the HUD side. startFight records the target, deactivates an Npc target
 * and places a ChatAboveBox over it. openFightWindowFor starts the core fighting manager and
 * builds the FightWindow. endFight stops the core fight, reactivates the target, restores the zoom
 * and posts UpdateTickTask to the UI thread. The target field is shared state that the static
 * helpers and the posted tasks read through the manager.
 */
package calmevan.cc.hud;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.alert.CraftData;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

/**
 * HUD-side fight coordinator that drives calmevan.cc.fighting.FightManager. endFight() and reset()
 * drop the instance, so the next getInstance() builds a fresh manager with no target.
 */
public final class FightManager {
    private static FightManager instance;
    ChatAboveBox targetInfo;
    FightWindow fightWindow;
    Placeable2 target;

    private int targetType;
    int hintIndex = 0;

    /**
     * Starts as an empty list, so getIds returns null only if setIds was given null.
     */
    ArrayList<Integer> ids = new ArrayList<>();

    private FightManager() {
        // Each new instance registers its own handler, so after reset or endFight the next
        // getInstance points core fight events at the fresh manager.
        calmevan.cc.fighting.FightManager.getInstance().setListener(new PlayerEventHandler(this));
    }

    public static void reset() {
        instance = null;
    }

    public static FightManager getInstance() {
        FightManager manager;
        if (instance == null) {
            manager = new FightManager();
            instance = manager;
        } else {
            manager = instance;
        }
        return manager;
    }

    // Reads the craft4/craft5 levels of the target's job data (the overrides win) and adds them to the player's FIGHT and Outlaw masteries.
    static void applyCraftLevels(FightManager manager) {
        // Example: job data craft4 = 5 with ranges craft4 = 7 gives 7, because ranges are read
        // last; with no template the player gains FIGHT 2 and Outlaw 0.
        int craft4 = 2;
        int craft5Default = 0;
        PlayerSlot template = Game.instance.getLevel().getLevelData().getJobs().get(manager.target.getTypeId());
        if (template != null
                && template.getDropStates().get("job") != null
                && ((CraftData) template.getDropStates().get("job")).categories.get("craft") != null
                && ((CraftData) template.getDropStates().get("job")).categories.get("craft").get("craft4") != null) {
            craft4 = (Integer) ((CraftData) template.getDropStates().get("job")).categories.get("craft").get("craft4");
        }
        if (template != null && template.ranges != null && template.ranges.get("craft4") != null) {
            craft4 = template.ranges.get("craft4").intValue();
        }
        int craft5 = template != null
                && template.getDropStates().get("job") != null
                && ((CraftData) template.getDropStates().get("job")).categories.get("craft") != null
                && ((CraftData) template.getDropStates().get("job")).categories.get("craft").get("craft5") != null
                ? ((Integer) ((CraftData) template.getDropStates().get("job")).categories.get("craft").get("craft5")).intValue()
                : craft5Default;
        if (template != null && template.ranges != null && template.ranges.get("craft5") != null) {
            craft5 = template.ranges.get("craft5").intValue();
        }
        // Both masteries are added inside one try, so if the FIGHT call throws, the Outlaw bonus
        // is skipped and only a log entry remains.
        try {
            Game.instance.getLevel().getPlayer().appearance.addMastery(StatType.FIGHT, craft4);
            Game.instance.getLevel().getPlayer().appearance.addMastery(StatType.Outlaw, craft5);
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
    }

    static void sendFightAction(FightManager manager) {
        // A TreeMap keeps the keys sorted; elem_id is left out when there is no target, and count
        // is always 1.
        Map<String, Object> map = new TreeMap<>();
        map.put("action", "fight");
        if (manager.target != null) {
            map.put("elem_id", manager.target.getTypeId());
        }
        map.put("count", 1);
        // Each report has its own try, so a failing phone refresh still lets the daily quest
        // progress update.
        try {
            PhoneManager.refreshAll(map);
        } catch (Exception ex) {
        }
        try {
            QuestManager.updateDailyProgress(map);
        } catch (Exception ex) {
        }
    }

    public final ChatAboveBox startFight(Placeable2 target) {
        Game.instance.getCamera().setCenter(Game.instance.getCamera().getCenterX(), Game.instance.getCamera().getCenterY());
        this.target = target;
        this.targetType = target.getTypeId();
        Point point = new Point();
        // An Npc target is deactivated for the fight; endFight reactivates it.
        if (this.target instanceof Npc) {
            ((Npc) target).setActive(false);
        }
        // scale is camera width per screen pixel, so dividing world offsets by it gives screen
        // pixels. Example: a camera 1600 wide on an 800-pixel screen gives 2, and a body at x 500,
        // width 100, with camera minX 200 lands at (500 + 50 - 200) / 2 = 175.
        float scale = Game.instance.getCamera().getWidth() / Game.instance.getScreenSize().x;
        point.x = (int) ((this.target.getBody().getX() + (this.target.getBody().getWidth() / 2.0f) - Game.instance.getCamera().getMinX()) / scale);
        point.y = (int) ((this.target.getBody().getY() - Game.instance.getCamera().getMinY()) / scale);
        // The cast requires the target to be a GameObject.
        Game.instance.getLevel().getPlayer().faceTowards((GameObject) this.target);
        this.targetInfo = new ChatAboveBox(point, target);
        AdvisorManager.cleanupCurrent();
        return this.targetInfo;
    }

    public final ChatAboveBox startFightWithHint(Placeable2 target, int hintIndex) {
        this.hintIndex = hintIndex;
        ChatAboveBox targetInfo = startFight(target);
        // ItemDisplayTask is posted only for a positive hint index.
        if (this.hintIndex > 0) {
            Game.instance.runOnUiThread(new ItemDisplayTask(this));
        }
        return targetInfo;
    }

    public final void setIds(ArrayList<Integer> arrayList) {
        this.ids = arrayList;
    }

    public final FightWindow openFightWindow() {
        // Reuses the target recorded by startFight; without a startFight before it, the target
        // passed on is null.
        return openFightWindowFor(this.target);
    }

    public final FightWindow openFightWindowFor(Placeable2 target) {
        this.target = target;
        // The core fight must start before the FightWindow is built, because its constructor reads
        // the selected slot and the items from the core manager.
        calmevan.cc.fighting.FightManager.getInstance().start(target);
        calmevan.cc.fighting.FightManager.getInstance().setConfirmed(true);
        this.fightWindow = new FightWindow();
        // CallbackAction is scheduled once on the game's task pool with a delay of 1000, after the
        // window exists.
        Game.instance.getTaskPool().scheduleOnce(new CallbackAction(this), 1000);
        return this.fightWindow;
    }

    public final ChatAboveBox getTargetInfo() {
        return this.targetInfo;
    }

    public final FightWindow getFightWindow() {
        return this.fightWindow;
    }

    public final void endFight() {
        // Stop and unconfirm share one try, so a failing stop also skips setConfirmed(false); the
        // HUD teardown below runs either way.
        try {
            calmevan.cc.fighting.FightManager.getInstance().stop();
            calmevan.cc.fighting.FightManager.getInstance().setConfirmed(false);
        } catch (Exception ex) {
            Logger.error("Error", ex.toString(), ex);
        }
        Game.instance.runOnUiThread(new UpdateTickTask(this));
        if (this.target instanceof Npc) {
            ((Npc) this.target).setActive(true);
        }
        Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
        this.target = null;
        // Clearing the singleton makes the next getInstance build a new manager, whose constructor
        // registers the listener again; this object's window and chat box are not reused.
        instance = null;
    }

    public final void clearTargetInfo() {
        this.targetInfo = null;
    }

    /**
     * Teardown counterpart of clearTargetInfo, run by UpdateTickTask once the window is closing.
     */
    final void onFightWindowUpdated() {
        this.fightWindow = null;
    }

    /**
     * Puts the fight controls into PAUSE, as the pause button does; used when the target is killed.
     */
    public final void pauseFight() {
        this.fightWindow.getSlotHelper().setMode(ControlMode.PAUSE);
    }

    public final Placeable2 getTarget() {
        return this.target;
    }

    public final ArrayList<Integer> getIds() {
        return this.ids;
    }
}
