/*
 * Keeps the player's alert level in stages and spawns or removes pursuers as thresholds are
 * crossed. onProgress raises the alert and, the first time a 50, 75 or 100 band is reached, sets
 * that stage flag, posts a dialog task to the UI thread and spawns police as id 4000, FBI as id
 * 4001 or an AlertSequence pursuit. onCaught and changeAlert undo stages and remove those
 * pursuers. The stage flags and pursuit are static and shared. onCaught, changeAlert and restore
 * queue the flags for saving, and spawns and removals lock the level's objects-by-id map.
 */
package calmevan.cc.objects;

import android.graphics.Point;
import android.os.Handler;

import java.util.TreeMap;

import calmevan.cc.alert.AlertDialog;
import calmevan.cc.area.AreaLoader;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.objects.actors.AlertSequence;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.actors.QuestProgressNpc;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.TileCoord;

public final class AlertManager
{
  /**
   * The pursuit started at full alert by onProgress or resumeAlerts; set back to null when it is
   * disposed.
   */
  private static AlertSequence pursuit;
  /**
   * Each flag records that its threshold has already fired, so a band triggers once until the flag
   * is cleared; saveFlags and restore use the order 25, 50, 75, 100.
   */
  private static boolean stage25Done = false;
  private static boolean stage50Done = false;
  private static boolean stage75Done = false;
  private static boolean stage100Done = false;
  private static boolean enabled = true;
  private static int timeLimit = 600;
  private int counter = 0;
  private boolean pending = false;

  /**
   * Clears the four stage flags and re-enables alerts; the pursuit, spawned NPCs and the player's
   * alert value are left as they are.
   */
  public static void reset()
  {
    stage25Done = false;
    stage50Done = false;
    stage75Done = false;
    stage100Done = false;
    enabled = true;
    timeLimit = 600;
  }

  /**
   * Adds amount, then checks the bands in order, and only the first untriggered band that matches
   * fires in one call. Example: 40 plus 15 gives 55, which is in 50 to 74, so stage50Done is set,
   * ScheduleTask50 runs on the UI thread and police spawn. A jump from 40 to 80 fires only the 75
   * stage, and the 100 stage needs exactly 100.
   */
  public static void onProgress(int amount)
  {
    Game.instance.getLevel().getPlayer().appearance.addAlert(amount);
    if ((Game.instance.getLevel().getPlayer().appearance.getAlert() >= 50L) && (Game.instance.getLevel().getPlayer().appearance.getAlert() < 75L) && (!stage50Done))
    {
      stage50Done = true;
      Game.instance.runOnUiThread(new ScheduleTask50());
      spawnPolice();
    }
    else if ((Game.instance.getLevel().getPlayer().appearance.getAlert() >= 75L) && (Game.instance.getLevel().getPlayer().appearance.getAlert() < 100L) && (!stage75Done))
    {
      stage75Done = true;
      Game.instance.runOnUiThread(new ScheduleTask75());
      // Police are removed as the FBI take over this band.
      hidePolice(false);
      spawnFbi();
    }
    else if ((Game.instance.getLevel().getPlayer().appearance.getAlert() == 100L) && (!stage100Done))
    {
      stage100Done = true;
      Game.instance.runOnUiThread(new DelayedAlertTask());
      // With an object under id 4002 present, neither the FBI removal nor the pursuit happens; the
      // pursuit also needs no boss on the level.
      if (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4002)) == null)
      {
        hideFbi(false);
        if (Game.instance.getLevel().getBoss() == null)
        {
          pursuit = new AlertSequence();
          pursuit.playAnimation();
        }
      }
    }
  }

  /**
   * Slot 1000 is treated as the police and 1001 as the FBI. A CharacterObject expects a running
   * pursuit and clears every flag. The counter is reset and the flags queued for saving in every
   * case.
   */
  public static void onCaught(Placeable2 target)
  {
    if ((target instanceof QuestProgressNpc))
    {
      if (target.getFirstTargetId() == 1000)
      {
        hidePolice(false);
        stage50Done = false;
        stage25Done = false;
        // Stage 75 and 100 flags stay as they were here.
        AlertDialog.show2(-50, new NoOpTaskC());
      }
      else if (target.getFirstTargetId() == 1001)
      {
        hideFbi(false);
        stage75Done = false;
        stage50Done = false;
        stage25Done = false;
        AlertDialog.show2(-75, new NoOpTask());
      }
    }
    else if ((target instanceof CharacterObject))
    {
      pursuit.dispose();
      pursuit = null;
      stage100Done = false;
      stage75Done = false;
      stage50Done = false;
      stage25Done = false;
      // new Handler() binds to the calling thread's looper, so ScheduleTaskMinus100 runs there
      // after two seconds.
      new Handler().postDelayed(new ScheduleTaskMinus100(), 2000L);
    }
    Game.instance.getLevel().getPlayer().appearance.setAlert(0);
    PlayerSaveData.getExistingInstance().queueProgressSave("alert_flags", saveFlags());
  }

  /**
   * Removes NPC 4000 from the NPC, the object container and the map while holding the map's lock.
   * With showDialog set, the -50 dialog is shown. Absent police make this a no-op.
   */
  private static void hidePolice(boolean showDialog)
  {
    synchronized (Game.instance.getLevel().getObjectsById())
    {
      if (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)) != null)
      {
        Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)).removeNpc();
        // The object is fetched from the map before the removal on the next line, since the
        // manager needs that same instance.
        Game.instance.getLevel().getObjectManager().remove(Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)));
        Game.instance.getLevel().getObjectsById().remove(Integer.valueOf(4000));
        if (showDialog)
        {
          AlertDialog.show2(-50, new NoOpTaskA());
        }
      }
    }
  }

  /**
   * Expects at least four entries in saveFlags order; a shorter array throws
   * ArrayIndexOutOfBoundsException. Only the flags change here, and resumeAlerts is what spawns
   * pursuers from them.
   */
  public static void restore(boolean[] flags)
  {
    stage25Done = flags[0];
    stage50Done = flags[1];
    stage75Done = flags[2];
    stage100Done = flags[3];
    PlayerSaveData.getExistingInstance().queueProgressSave("alert_flags", saveFlags());
  }

  /**
   * On a decrease, the band checks use the new value, and only one stage is undone.
   * Otherwise the first match is torn down: the pursuit, then the police, then the FBI, or else
   * all flags clear. Teardown errors are ignored, but the flags still change.
   */
  public static void changeAlert(int newAlert)
  {
    long alert = Game.instance.getLevel().getPlayer().appearance.getAlert();
    if (newAlert < alert)
    {
      // Example: alert 60 lowered to 20 with stage25Done false and stage50Done true skips the
      // first branch and takes the second, so only stage50Done clears, the FBI are removed and
      // police spawn.
      if ((newAlert < 25L) && (stage25Done))
      {
        stage25Done = false;
        try
        {
          hidePolice(false);
        }
        catch (Exception localException4)
        {
        }
      }
      else if ((newAlert < 50L) && (stage50Done))
      {
        stage50Done = false;
        try
        {
          hideFbi(false);
          spawnPolice();
        }
        catch (Exception localException3)
        {
        }
      }
      else if ((newAlert < 75L) && (stage75Done))
      {
        stage75Done = false;
        if (pursuit != null)
          try
          {
            pursuit.dispose();
            pursuit = null;
            spawnFbi();
          }
          catch (Exception localException2)
          {
          }
      }
      else if ((newAlert < 100L) && (stage100Done))
      {
        stage100Done = false;
      }
    }
    else if (pursuit != null)
    {
      try
      {
        pursuit.dispose();
        pursuit = null;
      }
      catch (Exception localException1)
      {
      }
      stage100Done = false;
      stage75Done = false;
      stage50Done = false;
      stage25Done = false;
    }
    else if (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)) != null)
    {
      try
      {
        hidePolice(true);
      }
      catch (Exception localException5)
      {
      }
      stage50Done = false;
      stage25Done = false;
    }
    else if (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)) != null)
    {
      try
      {
        hideFbi(true);
      }
      catch (Exception localException6)
      {
      }
      stage75Done = false;
      stage50Done = false;
      stage25Done = false;
    }
    else
    {
      stage100Done = false;
      stage75Done = false;
      stage50Done = false;
      stage25Done = false;
    }
    // The new value is stored after the branches, so the checks above compare against the alert
    // read at the start.
    Game.instance.getLevel().getPlayer().appearance.setAlert(newAlert);
    PlayerSaveData.getExistingInstance().queueProgressSave("alert_flags", saveFlags());
  }

  /**
   * Clears the FightManager id list before taking the map lock, even when no FBI object exists;
   * otherwise it mirrors hidePolice for id 4001 with the -75 dialog.
   */
  private static void hideFbi(boolean showDialog)
  {
    FightManager.getInstance().getIds().clear();
    synchronized(Game.instance.getLevel().getObjectsById())
    {
      if (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)) != null)
      {
        Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)).removeNpc();
        Game.instance.getLevel().getObjectManager().remove(Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)));
        Game.instance.getLevel().getObjectsById().remove(Integer.valueOf(4001));
        if (showDialog)
        {
          AlertDialog.show2(-75, new NoOpTaskB());
        }
      }
    }
  }

  /**
   * The three checks form a ladder: critical needs alert above 75 with the 100 stage done, mid
   * excludes that and needs above 50 with the 75 stage, low excludes both and needs above 25 with
   * the 50 stage. Example: alert 80 with only stage75Done is mid, since critical fails on its
   * flag.
   */
  public static boolean isCriticalAlert()
  {
    return (Game.instance.getLevel().getPlayer().appearance.getAlert() > 75L) && (stage100Done);
  }

  public static boolean isMidAlert()
  {
    long alert = Game.instance.getLevel().getPlayer().appearance.getAlert();
    return ((alert <= 75L) || (!stage100Done)) && (alert > 50L) && (stage75Done);
  }

  public static boolean isLowAlert()
  {
    long alert = Game.instance.getLevel().getPlayer().appearance.getAlert();
    return ((alert <= 75L) || (!stage100Done)) && ((alert <= 50L) || (!stage75Done)) && (alert > 25L) && (stage50Done);
  }

  public static AlertSequence getPursuit()
  {
    return pursuit;
  }

  public static boolean isEnabled()
  {
    return enabled;
  }

  public static void disable()
  {
    enabled = false;
  }

  /**
   * Rebuilds pursuers from the stored alert and flags, only when no boss exists, using the same
   * ladder as the checks above and acting on the highest match alone. Example: alert 60 with
   * stage75Done set spawns the FBI and removes the police.
   */
  public static void resumeAlerts()
  {
    long alert = Game.instance.getLevel().getPlayer().appearance.getAlert();
    if (Game.instance.getLevel().getBoss() == null)
    {
      if ((alert > 75L) && (stage100Done))
      {
        pursuit = new AlertSequence();
        pursuit.playAnimation();
        hideFbi(false);
      }
      else if ((alert > 50L) && (stage75Done))
      {
        spawnFbi();
        hidePolice(false);
      }
      else if ((alert > 25L) && (stage50Done))
      {
        spawnPolice();
      }
    }
  }

  // Falls back to tile (1, 1) when the area defines no respawn points.
  public static Point getSpawnPoint()
  {
    Point spawnPoint = new Point();
    if (!AreaLoader.respawnAlerts.isEmpty())
    {
      // Reads the first respawn entry's "i" and "j" values as tile x and y; text that is not an
      // integer throws NumberFormatException.
      spawnPoint.x = Integer.parseInt(((TreeMap)AreaLoader.respawnAlerts.get(0)).get("i").toString());
      spawnPoint.y = Integer.parseInt(((TreeMap)AreaLoader.respawnAlerts.get(0)).get("j").toString());
    }
    else
    {
      spawnPoint = new Point(1, 1);
    }
    return spawnPoint;
  }

  /**
   * The boss is checked again inside the lock, and id 4000 is added only when absent, so repeated
   * calls keep a single police object. The NPC is registered, given its pending slot id, set
   * wandering and skinned before ContractTimerTaskFirst is posted to the UI thread.
   */
  private static void spawnPolice()
  {
    if (Game.instance.getLevel().getBoss() == null)
    {
      synchronized (Game.instance.getLevel().getObjectsById())
      {
        if ((Game.instance.getLevel().getBoss() == null) && (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)) == null))
        {
          Point spawnPoint = getSpawnPoint();
          TileCoord spawnTile = new TileCoord(spawnPoint.x, spawnPoint.y);
          Game.instance.getLevel().getObjectsById().put(Integer.valueOf(4000), new QuestProgressNpc(spawnTile, 4000, "alert/police"));
          Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)).addPendingId(AreaLoader.getSlot(Integer.valueOf(4000)));
          Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000)).wander();
          ((QuestProgressNpc)Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4000))).setImagePath("other/chars/police.png");
          Game.instance.runOnUiThread(new ContractTimerTaskFirst());
        }
      }
    }
  }

  /**
   * Same pattern as spawnPolice for id 4001, except the image is set before wandering starts and
   * ContractTimerTaskSecond is posted through a Handler after 500 ms.
   */
  private static void spawnFbi()
  {
    if (Game.instance.getLevel().getBoss() == null)
    {
      synchronized(Game.instance.getLevel().getObjectsById())
      {
        if ((Game.instance.getLevel().getBoss() == null) && (Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)) == null))
        {
          Point spawnPoint = getSpawnPoint();
          TileCoord spawnTile = new TileCoord(spawnPoint.x, spawnPoint.y);
          Game.instance.getLevel().getObjectsById().put(Integer.valueOf(4001), new QuestProgressNpc(spawnTile, 4001, "alert/fbr"));
          ((QuestProgressNpc)Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001))).setImagePath("other/chars/fbi.png");
          Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)).addPendingId(AreaLoader.getSlot(Integer.valueOf(4001)));
          Game.instance.getLevel().getObjectsById().get(Integer.valueOf(4001)).wander();
          new Handler().postDelayed(new ContractTimerTaskSecond(), 500L);
        }
      }
    }
  }

  /**
   * Packs the flags in 25, 50, 75, 100 order, the layout restore reads, into a new array on each
   * call.
   */
  private static boolean[] saveFlags()
  {
    boolean[] flags = new boolean[4];
    flags[0] = stage25Done;
    flags[1] = stage50Done;
    flags[2] = stage75Done;
    flags[3] = stage100Done;
    return flags;
  }
}
