/*
 * Completes an action once it runs: attaches the action effect and, for a target with a broken
 * sprite, shows a zoomed close-up with a tap overlay and a timed camera restore. It then adds
 * mastery, spends energy and grants experience from the PlayerSlot parameters, ticks the slot's
 * job hints, spawns drops, rolls an energy reward and reports alert progress. Last, it posts
 * ShowDelayedRunnable to the UI thread, which schedules a DelayedAction after delayMillis. The
 * constructor decides whether a broken sprite exists, and run uses that choice throughout.
 */
package calmevan.cc.alert;

import android.graphics.Point;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.EnergyBlock;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.animation.Effect;
import calmevan.cc.objects.player.JobHints;
import calmevan.cc.objects.player.PlayerData;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.stats.StatType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Completes an action on a game object: plays the effect, applies energy,
 * experience and skill changes, drops rewards and advances the alert level.
 */
public final class ObjectActionTask implements Runnable {
    public static boolean isActive = false;
    private Handler handler;
    private GameObject target;
    /**
     * Non-null only when the constructor found a broken texture. Its presence selects the
     * close-up, the parent of the effect and the drop location in run.
     */
    Sprite brokenSprite;
    private String targetId;
    /**
     * Raised to 3000 in run when a close-up is shown, matching the camera restore delay; otherwise
     * the delayed step waits 500 ms.
     */
    long delayMillis = 500;
    /**
     * Source of the parameters, drop states, ranges, energy and alert overrides, and slot number
     * used by run; run dereferences it after its mastery step without a null check.
     */
    PlayerSlot jobData;
    /**
     * Saved before the close-up; both the overlay tap and the 3000 ms timer restore the camera
     * from these values.
     */
    Point savedCenter;
    float savedZoom;
    /**
     * Set on the UI thread by OverlayAddRunnable. Whichever of the tap or the timer removes it
     * first, the other finds no parent and does nothing.
     */
    LinearLayout overlayLayout;

    /**
     * Builds a message with an empty action, the element id and a count of 1. It sends the message
     * to PhoneManager.refreshAll and, for Placeable2 targets, to daily quest progress as well.
     * Nothing is sent while the game, level or player is missing.
     */
    public void sendElementEvent(int elem_id) {
      if (Game.instance != null && 
          Game.instance.getLevel() != null &&
            Game.instance.getLevel().getPlayer() != null)
      {
        
        Map<String, Object> msg = new TreeMap<String, Object>();
        msg.put("action", "");
        msg.put("elem_id", elem_id);
        msg.put("count", 1);        
        PhoneManager.refreshAll(msg);
        if (target instanceof Placeable2)
            QuestManager.updateDailyProgress(msg);
      }
    }

    public ObjectActionTask(String id, GameObject target1, PlayerSlot data) {
        this.target = target1;

        if (this.target instanceof Npc) {
            ((Npc) this.target).setActive(true);
        }
      
        targetId = id;
        this.jobData = data;

        // A broken sprite is made only if the target is a SpriteObject whose object info has an
        // entry for id with an origin, and a texture named id + "_broken.png" is found. The sprite
        // is placed at that origin; otherwise brokenSprite stays null.
        if (this.target instanceof SpriteObject
                && id != null
                && ((SpriteObject) this.target).getObjectInfo().entriesByKey
                        .get(id) != null
                && ((SpriteObject) this.target).getObjectInfo().entriesByKey
                        .get(id).origin != null) {
            TextureRegion brokenTexture = TextureCache
                    .getTextureRegion(id + "_broken.png");
            if (brokenTexture != null) {
                brokenSprite = new Sprite(
                        ((SpriteObject) this.target).getObjectInfo().entriesByKey
                                .get(id).origin.x,
                        ((SpriteObject) this.target).getObjectInfo().entriesByKey
                                .get(id).origin.y, brokenTexture
                );
            } else
                brokenSprite = null;
        } else
            brokenSprite = null;
    }

    @Override
    public void run() {
        // Any failure in building the effect, including a null link in the jobData animation
        // chain, is swallowed, so the rest of the action still runs without the effect.
        try {
            Effect anim;
            anim = new Effect(jobData.animation.target.finalTarget.animation);
            // With a broken sprite the effect rides on it, and the sprite is attached to the
            // target body further down; otherwise the effect goes straight on the body.
            if (brokenSprite != null)
                brokenSprite.attachChild(anim.getSprite());
            else
                target.getBody().attachChild(anim.getSprite());
        } catch (Exception e) {
        }

        Game.instance.getLevel().getPlayer().following = false;
        // Close-up: attach the broken sprite, save the camera zoom and center, then zoom to 1.5
        // and center on the sprite.
        if (target instanceof SpriteObject && brokenSprite != null) {
            target.getBody().attachChild(brokenSprite);
            delayMillis = 3000;
            savedZoom = Game.instance.getCamera().getZoomFactor();
            savedCenter = new Point(
                    (int) Game.instance.getCamera().getCenterX(),
                    (int) Game.instance.getCamera().getCenterY());
            Game.instance.getCamera().setZoomFactor(1.5f);
            // Read after the sprite is attached to the body, so the scene coordinates include the
            // body's position.
            float[] brokenSpritePosition = brokenSprite
                    .getSceneCenterCoordinates();
            Game.instance.getCamera().setCenter(brokenSpritePosition[0],
                    brokenSpritePosition[1]);

            // Create a simple overlay to capture tap event to reset
            // the camera instead of launching the normal tap action.
            handler = new Handler();

            // Input stays suspended until the overlay tap or the timed restore calls
            // Game.resumeInput; the Handler used for that timer needs a Looper on this thread.
            Game.suspendInput();
            Game.instance.runOnUiThread(new OverlayAddRunnable(this));

            // Set a timer to reset the camera back
            handler.postDelayed(new CameraRestoreRunnable(this), 3000);
            // StepCallback fires 100 ms later and schedules a further FadeInCallback.
            Game.instance.getTaskPool().scheduleOnce(new StepCallback(this), 100);
        }

        // THIEF mastery gain starts at 1 and is replaced by craft/craft1 in the action drop state
        // of the level's job for the target's first target id, if every link exists. For example,
        // a drop-state craft1 of 4 gives 4.
        if (target instanceof Placeable2) {
            int thiefGain = 1;
            if (Game.instance.getLevel().getLevelData().getJobs().get(
                    ((Placeable2) target).getFirstTargetId()) == null)
                thiefGain = 1;
            else if (Game.instance.getLevel().getLevelData().getJobs().get(
                    ((Placeable2) target).getFirstTargetId()).getDropStates()
                    .get("action") == null)
                thiefGain = 1;
            else if (((CraftData) Game.instance.getLevel().getLevelData().getJobs()
                    .get(((Placeable2) target).getFirstTargetId()).getDropStates()
                    .get("action")).categories.get("craft") == null)
                thiefGain = 1;
            else if (((CraftData) Game
                    .instance
                    .getLevel()
                    .getLevelData()
                    .getJobs()
                    .get(((Placeable2) target).getFirstTargetId())
                    .getDropStates()
                    .get("action"))
                    .categories
                    .get("craft")
                    .get("craft1") == null)
                thiefGain = 1;
            else
                thiefGain = ((CraftData) Game.instance.getLevel()
                        .getLevelData().getJobs()
                        .get(((Placeable2) target).getFirstTargetId())
                        .getDropStates().get("action")).categories
                        .get("craft").get("craft1");

            // A craft1 entry in the same job's ranges map overrides the drop-state value, so
            // ranges craft1 = 6 gives 6 even when the drop state says 4.
            if (Game.instance.getLevel().getLevelData().getJobs().get(
                    ((Placeable2) target).getFirstTargetId()) != null
                    && Game.instance.getLevel().getLevelData().getJobs().get(
                    ((Placeable2) target).getFirstTargetId()).ranges != null
                    && Game.instance.getLevel().getLevelData().getJobs()
                            .get(((Placeable2) target).getFirstTargetId()).ranges
                            .get("craft1") != null)
                thiefGain = Game
                        .instance
                        .getLevel()
                        .getLevelData()
                        .getJobs()
                        .get(((Placeable2) target).getFirstTargetId()).ranges
                        .get("craft1");

            Game.instance.getLevel().getPlayer().appearance.addMastery(
                    StatType.THIEF, thiefGain);
        } else if (target instanceof SpriteObject) {
            // For other SpriteObject targets, the Total mastery gain is craft/craft6 from the
            // slot's job drop state, or 0 when jobData or any link is missing.
            int totalGain = 0;

            if (jobData == null)
                totalGain = 0;
            else if (jobData.getDropStates().get("job") == null)
                totalGain = 0;
            else if (((CraftData) jobData.getDropStates().get("job")).categories
                    .get("craft") == null)
                totalGain = 0;
            else if (((CraftData) jobData.getDropStates().get("job")).categories
                    .get("craft").get("craft6") == null)
                totalGain = 0;
            else
                totalGain = ((CraftData) jobData.getDropStates().get("job")).categories
                        .get("craft").get("craft6");
            // A ranges entry on the slot, when present, replaces the drop-state gain.
            if (jobData != null
                    && jobData.ranges != null
                    && jobData.ranges.get("creft6") != null)
                totalGain = jobData.ranges.get("creft6");

            Game.instance.getLevel().getPlayer().appearance.addMastery(
                    StatType.Total, totalGain);
        }

        // reduce energies
        int energyDrop = 0;
        // Energy is spent only when an energy key exists, and exp is applied when present. Values
        // must be Doubles or the casts throw.
        for (Map.Entry<String, Object> entry : jobData.getParams().entrySet()) {
            if (entry.getKey().equals("energy")) {
                // Priority: highest when set (MIN_VALUE means unset), else a non-zero energy2,
                // else energy itself. For example, highest unset, energy2 0.0 and energy 5.0 spend
                // 5.
                if (jobData.highest != Integer.MIN_VALUE) {
                    energyDrop = jobData.highest;
                    Game.instance.getLevel().getPlayer().appearance
                            .spendEnergy(jobData.highest);
                } else {
                    if (jobData.getParams()
                            .get("energy2") != null
                            && ((Double) jobData.getParams()
                                    .get("energy2")) != 0) {
                        energyDrop = ((Double) jobData.getParams()
                                .get("energy2"))
                                .intValue();
                        Game.instance.getLevel().getPlayer().appearance
                                .spendEnergy(((Double) jobData.getParams()
                                        .get("energy2"))
                                        .intValue());
                    } else {
                        energyDrop = ((Double) entry.getValue()).intValue();
                        Game.instance.getLevel().getPlayer().appearance
                                .spendEnergy(((Double) entry.getValue())
                                        .intValue());
                    }
                }
            } else if (entry.getKey().equals("exp")) {
                // The experience value is truncated to an int before levelUp.
                Game.instance.getLevel().getPlayer().appearance
                        .levelUp(((Double) entry.getValue()).intValue());
            }
        }

        // spend extra energy while on alert
        if (AlertManager.isLowAlert()) {
            energyDrop++;
            Game.instance.getLevel().getPlayer().appearance.spendEnergy(1);
        } else if (AlertManager.isMidAlert()) {
            energyDrop += 2;
            Game.instance.getLevel().getPlayer().appearance.spendEnergy(2);
        } else if (AlertManager.isCriticalAlert()) {
            energyDrop += 3;
            Game.instance.getLevel().getPlayer().appearance.spendEnergy(3);
        }

        // Drops appear at the broken sprite's scene position, which is its local offset plus the
        // body position, when there is one; otherwise they appear at the body position.
        Point location = null;
        if (target instanceof SpriteObject && brokenSprite != null) {
            location = new Point(
                    (int) (brokenSprite.getX() + target.getBody().getX()),
                    (int) (brokenSprite.getY() + target.getBody().getY()));
        } else
            location = new Point((int) target.getBody().getX(),
                    (int) target.getBody().getY());

        // record the job and give rewards
        int slot = jobData.slot;
        PlayerData playerData = Game.instance.getLevel().getPlayer().appearance;
        Integer slotKey = slot;
        // Hints are created on first use for this slot from the level's job under the same key,
        // then ticked once per completed action.
        if (playerData.jobHints.get(slotKey) == null) {
            playerData.jobHints.put(slotKey, new JobHints(
                    Game.instance.getLevel().getLevelData().getJobs()
                            .get(slotKey)));
        }
        JobHints hints = playerData.jobHints.get(slotKey);

        if (jobData.getParams().get("alert") != null)
            Double.valueOf(jobData.getParams().get("alert").toString()).intValue();

        hints.tickJobHint();

        // SpriteObject is tested first, so such a target uses build. A Placeable2 with a current
        // value above 0 uses action, otherwise job.
        String key = null;
        if (target instanceof SpriteObject)
            key = "build";
        else if (target instanceof Placeable2)
            key = (((Placeable2) target).getCurrentValue() > 0 ? "action" : "job");
        else
            key = "job";

        for (Map<String, Object> o : DropManager.getObjects(jobData.slot, key)) {
            // Each drop entry must hold an Integer count and a String item.
            new DropItem(location, (Integer) o.get("count"),
                    (String) o.get("item"), (byte) 0);
        }

        // The reward roll uses the total energy spent, including the alert surcharge.
        EnergyBlock.rollEnergyReward(energyDrop);

        if (target instanceof Placeable2) {
            if (target instanceof Npc) {
                ((Npc) this.target).setActive(true);
            }

            // Alert progress uses lowest when set, else alert2 here or alert for SpriteObject
            // targets, parsed as a float and truncated; "2.5" reports 2. Nothing is reported when
            // neither is set.
            if (jobData.lowest != Integer.MIN_VALUE)
                AlertManager.onProgress(jobData.lowest);
            else {
                if ((jobData.getParams() != null)
                        && (jobData.getParams()
                                .get("alert2") != null)
                        && !jobData.getParams().get("alert2").toString()
                                .equals("")) {
                    AlertManager.onProgress(new Float(Float
                            .parseFloat(jobData.getParams()
                                    .get("alert2").toString())).intValue());
                }
            }
        } else if (target instanceof SpriteObject) {
            if (jobData.lowest != Integer.MIN_VALUE)
                AlertManager.onProgress(jobData.lowest);
            else {
                if ((jobData.getParams() != null)
                        && (jobData.getParams().get("alert") != null)
                        && !jobData.getParams().get("alert").toString()
                                .equals("")) {
                    AlertManager.onProgress(new Float(Float
                            .parseFloat(jobData.getParams()
                                    .get("alert").toString())).intValue());
                }
            }
        }

        // Posted to the UI thread because the no-argument Handler in ShowDelayedRunnable needs a
        // thread with a Looper.
        Game.instance.runOnUiThread(new ShowDelayedRunnable(this));
    }
}
