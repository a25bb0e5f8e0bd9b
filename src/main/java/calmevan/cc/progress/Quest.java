/*
 * Holds one quest parsed from a key-value map and drives its lifecycle against the loaded level.
 * startQuest marks the quest running, applies the give-in actions, disables the quest's areas and
 * pushes each task's state onto matching level objects and job slots, then calls forceComplete and
 * updateProgress. updateProgress feeds an action map to each unfinished task. Once every task is
 * done, or started is already set, it runs finishAndReward, which clears running, sets started,
 * grants rewards and queues UI runnables. The running and started flags and each task's flags are
 * saved through PlayerSaveData every time setRunning or markStarted runs.
 */
package calmevan.cc.progress;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.alert.JobTypeRegistry;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.bubble.PhraseBank;
import calmevan.cc.config.ResourceType;
import calmevan.cc.game.Game;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.Placeable;
import calmevan.cc.objects.SpriteObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.service.AlarmBroadcastReciever;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;

public final class Quest {
 /**
  * winRewards maps each reward resource to a whole amount, filled from the win key and paid out by
  * finishAndReward.
  */
 public boolean started; public boolean running; public boolean enabled; private TreeMap<ResourceType, Integer> winRewards;
 private List<Task> tasks; private ArrayList<Map.Entry<String, Object>> restrictions;
 /**
  * objectRestrictions starts empty and is replaced in the constructor only when object_restr is a
  * map.
  */
 private boolean dirty; public Map<String, IntSettings> objectRestrictions; private boolean loaded;
 private ArrayList<QuestAction> giveIn;
 private boolean hasGiveIn;
 private ArrayList<QuestAction> giveOut;
 private boolean hasGiveOut;
 private Integer order;
 private Integer group;
 String questId;
 private String invite;
 /**
  * personage holds an "area-object" pair, e.g. "12-345"; getAreaId reads the first part and the
  * object lookups read the second.
  */
 private String personage;
 private String image; private String finishText;
 private Integer autorun; private String title;
 private Integer active; private int elemId; private boolean preset; private String description;
 private int subject; private int callFlag; private int imageFlag; public String persport;
 Map<String, Object> winElems;
 /**
  * Every key is optional, and a missing key leaves the field at its default. ord, group, autorun
  * and subject go through Integer.parseInt, so a value like "2.0" throws out of the constructor.
  * active, elemid and the params flags go through Float and truncate, so "2.9" gives 2. String
  * fields are cast directly, so a non-String value there throws ClassCastException.
  */
 public Quest(final Map<String, Object> map) {
  this.winRewards = (TreeMap<ResourceType, Integer>)new TreeMap();
  this.tasks = new ArrayList<Task>();
  this.restrictions = new ArrayList<Map.Entry<String, Object>>();
  this.dirty = false;
  this.objectRestrictions = new TreeMap<String, IntSettings>();
  this.loaded = false;
  // hasGiveIn becomes true only when give_in is a List. Null and non-Map elements are skipped, so
  // a list holding only such elements still sets it true, with an empty action list.
  if (map.get("give_in") != null) {
   if (map.get("give_in") instanceof List) {
    this.giveIn = new ArrayList<QuestAction>();
    for (final Object next : (ArrayList) map.get("give_in")) {
     if (next != null && next instanceof Map) {
      this.giveIn.add(new QuestAction((Map<String, Object>) next));
     }
    }
    this.hasGiveIn = true;
   }
   else {
    this.hasGiveIn = false;
   }
  }
  // Same rules as give_in, for the actions that giveOut applies on completion.
  if (map.get("give_out") != null) {
   if (map.get("give_out") instanceof List) {
    this.giveOut = new ArrayList<QuestAction>();
    for (final Object next2 : (ArrayList) map.get("give_out")) {
     if (next2 != null && next2 instanceof Map) {
      this.giveOut.add(new QuestAction((Map<String, Object>) next2));
     }
    }
    this.hasGiveOut = true;
   }
   else {
    this.hasGiveOut = false;
   }
  }
  if (map.get("ord") != null && !map.get("ord").toString().equals("")) {
   this.order = Integer.parseInt(map.get("ord").toString());
  }
  if (map.get("group") != null && !map.get("group").toString().equals("")) {
   this.group = Integer.parseInt(map.get("group").toString());
  }
  if (map.get("quest") != null) {
   this.questId = (String) map.get("quest");
  }
  if (map.get("invite") != null) {
   this.invite = (String) map.get("invite");
  }
  if (map.get("personage") != null) {
   this.personage = (String) map.get("personage");
  }
  if (map.get("img") != null) {
   this.image = (String) map.get("img");
  }
  if (map.get("autorun") != null && !map.get("autorun").toString().equals("")) {
   this.autorun = Integer.parseInt(map.get("autorun").toString());
  }
  if (map.get("finish") != null) {
   this.finishText = (String) map.get("finish");
  }
  if (map.get("title") != null) {
   this.title = (String) map.get("title");
  }
  if (map.get("active") != null && !map.get("active").toString().equals("")) {
   this.active = new Float(Float.parseFloat(map.get("active").toString())).intValue();
  }
  if (map.get("elemid") != null && !map.get("elemid").toString().equals("")) {
   this.elemId = new Float(Float.parseFloat(map.get("elemid").toString())).intValue();
  }
  if (map.get("preset") != null) {
   this.preset = Boolean.valueOf(map.get("preset").toString());
  }
  if (map.get("descr") != null) {
   this.description = (String) map.get("descr");
  }
  if (map.get("subject") != null && !map.get("subject").toString().equals("")) {
   this.subject = Integer.parseInt(map.get("subject").toString());
  }
  // Each task receives this quest as its owner; a non-Map element throws ClassCastException out of
  // the constructor.
  if (map.get("task") instanceof List) {
   for (final Object next3 : (List) map.get("task")) {
    this.tasks.add(new Task((Map<String, Object>)next3, this));
   }
  }
  // Each win entry becomes a reward amount truncated through Double, so "12.7" gives 12. Entries
  // whose key or value fails to convert, such as the nested elems map, are dropped by the empty
  // catch.
  if (map.get("win") != null && map.get("win") instanceof Map) {
   for (final Map.Entry<String, Object> entry : ((Map<String, Object>) map.get("win")).entrySet()) {
    try {
     this.winRewards.put(new ResourceType(entry.getKey()), Double.valueOf(entry.getValue().toString()).intValue());
    }
    catch (Exception ex) {}
    // The elems block sits inside the entry loop, so it is merged once per win entry; putting the
    // same keys again leaves winElems unchanged after the first pass.
    if (((Map) map.get("win")).get("elems") != null) {
     final Map<String, Object> map2 = (Map<String, Object>)((Map) map.get("win")).get("elems");
     if (this.winElems == null) {
      this.winElems = new TreeMap<String, Object>();
     }
     for (final Map.Entry<String, Object> entry2 : map2.entrySet()) {
      this.winElems.put(entry2.getKey(), entry2.getValue());
     }
    }
   }
  }
  // Restrictions keep the source map's iteration order, which is the order checkRestrictions
  // evaluates them in.
  if (map.get("restr") != null && map.get("restr") instanceof Map) {
   for (final Map.Entry<String, Object> entry3 : ((Map<String, Object>)map.get("restr")).entrySet()) {
    this.restrictions.add(entry3);
   }
  }
  if (map.get("params") != null && map.get("params") instanceof Map) {
   final Map<String, Object> map3 = (Map<String, Object>)map.get("params");
   if (map3.get("flags") != null && map3.get("flags") instanceof Map) {
    final Map<String, Object> map4 = (Map<String, Object>) map3.get("flags");
    if (map4.get("call") != null && !map4.get("call").toString().equals("")) {
     this.callFlag = new Float(Float.parseFloat(map4.get("call").toString())).intValue();
    }
    if (map4.get("img") != null && !map4.get("img").toString().equals("")) {
     this.imageFlag = new Float(Float.parseFloat(map4.get("img").toString())).intValue();
    }
   }
   if (map3.get("persport") != null && !map3.get("persport").equals("")) {
    this.persport = map3.get("persport").toString();
   }
  }
  // Entries whose value is not a map, or whose IntSettings construction throws, are left out.
  if (map.get("object_restr") != null && map.get("object_restr") instanceof Map) {
   this.objectRestrictions = new TreeMap<String, IntSettings>();
   for (final Map.Entry<String, Object> entry4 : ((Map<String, Object>)map.get("object_restr")).entrySet()) {
    if (entry4.getValue() != null && entry4.getValue() instanceof Map) {
     try {
      this.objectRestrictions.put(entry4.getKey(), new IntSettings((Map) entry4.getValue()));
     }
     catch (Exception ex) {}
    }
   }
  }
 }

 /**
  * running is assigned before saving so the stored pair carries the new value. Each task's done,
  * active and progress are then saved under the quest number and the task's list index, so the
  * third task of quest 383 is saved under "383" and "2".
  */
 private void setRunning(final boolean running) {
  this.running = running;
  PlayerSaveData.getExistingInstance().saveBooleanPair(String.valueOf(this.getQuestNumber()), this.started, running);
  int n = 0;
  for (final Task task : this.tasks) {
   PlayerSaveData.getExistingInstance().saveFlagPair(String.valueOf(this.getQuestNumber()), String.valueOf(n), task.done, task.active, task.progress);
   ++n;
  }
 }

 /**
  * Fills 16 bytes by combining each byte of the bubble texture path with a byte of the device
  * hash's decimal string, wrapping around the hash string when it is shorter. The operation index
  * starts at 0. Case 3 resets it to 0 and the following increment makes it 1, so multiplication
  * applies to byte 0 only. Bytes 1, 4, 7 and so on add, bytes 2, 5, 8 subtract, and bytes 3, 6, 9
  * divide, each result truncated to a byte.
  */
 public static byte[] buildKey() {
  final byte[] bytes = PhraseBank.bubbleTexturePath.getBytes();
  final byte[] bytes2 = String.valueOf(AlarmBroadcastReciever.computeDeviceHash()).getBytes();
  final byte[] array = new byte[16];
  int i = 0;
  int n = 0;
  while (i < array.length) {
   byte b;
   if (i < bytes2.length) {
    b = bytes2[i];
   }
   else {
    b = bytes2[i % bytes2.length];
   }
   switch (n) {
    case 0: {
     array[i] = (byte)(b * bytes[i]);
     break;
    }
    case 1: {
     array[i] = (byte)(b + bytes[i]);
     break;
    }
    case 2: {
     array[i] = (byte)(bytes[i] - b);
     break;
    }
    case 3: {
     array[i] = (byte)(bytes[i] / b);
     n = 0;
     break;
    }
   }
   ++n;
   ++i;
  }
  return array;
 }

 /**
  * Parses questId through Float and truncates, so "383" and "383.0" both give 383. A null or
  * non-numeric id gives 0, and that 0 then becomes the save key in setRunning and markStarted.
  */
 public final int getQuestNumber() {
  int intValue;
  try {
   intValue = new Float(Float.parseFloat(this.questId)).intValue();
  }
  catch (Exception ex) {
   intValue = 0;
  }
  return intValue;
 }

 /**
  * Does nothing unless running, and the result is false on every path. progressed records whether
  * any unfinished task accepted the map, and allDone whether every task is done after the pass.
  * Completion runs when all tasks are done or when started is already set. Otherwise the quest's
  * phone box is hidden, but only if some task progressed. Each completion step has its own try, so
  * one failing step does not stop the later ones.
  */
 public final boolean updateProgress(final Map<String, Object> map, final boolean notify) {
  if (this.running) {
   boolean progressed = false;
   boolean allDone = true;
   try {
    final Iterator<Task> iterator = this.tasks.iterator();
    while (iterator.hasNext()) {
     final Task task = iterator.next();
     // An exception from one task is logged, and the loop still counts that task toward allDone
     // and moves on to the next.
     if (!task.done) {
      try {
       if (task.checkAction(map)) {
        progressed = true;
       }
       task.checkAction(null);
       task.checkAction(null);
      }
      catch (Exception ex2) {
       Logger.error("Error", ex2.toString(), ex2);
      }
     }
     if (!task.done) {
      allDone = false;
     }
    }
   }
   catch (Exception ex) {
    Log.e("AAA", "!!!", ex);
   }
   if (!allDone && !this.started) {
    if (progressed) {
     PhoneManager.findBox(this).hide();
    }
   }
   else {
    try {
     AdvisorManager.dismissIfHidden();
    }
    catch (Exception ex) {
     Log.e("AAA", "!!!", ex);
    }
    try {
     HudManager.refreshPanels();
    }
    catch (Exception ex) {
     Log.e("AAA", "!!!", ex);
    }
    // finishAndReward clears running, so any later updateProgress call returns at once instead of
    // completing the quest a second time.
    try {
     this.finishAndReward(notify);
    }
    catch (Exception ex) {
     Log.e("AAA", "!!!", ex);
    }
    try {
     QuestManager.onQuestCompleted(this);
    }
    catch (Exception ex) {
     Log.e("AAA", "!!!", ex);
    }
    try {
     // The object id is the part after the dash of personage, so "12-345" looks up object 345. A
     // null or dashless value throws and is only logged.
     final GameObject gameObject = ObjectUtils.findObjectById(Integer.parseInt(this.personage.split("-")[1]));
     if (gameObject != null) {
      gameObject.hideBadge();
     }
    }
    catch (Exception ex4) {
     Logger.error("Error", ex4.toString(), ex4);
    }
   }
  }
  return false;
 }

 /**
  * Applies the give-out actions in list order; finishAndReward calls this only when notify is
  * true.
  */
 public final void giveOut() {
  if (this.hasGiveOut && this.giveOut != null) {
   final Iterator<QuestAction> iterator = this.giveOut.iterator();
   while (iterator.hasNext()) {
    iterator.next().apply();
   }
  }
 }

 /**
  * Returns false at the first failing restriction and true otherwise, including when the list is
  * empty. Entries with a null value, the key "absolute" and unrecognised keys all pass. "quest"
  * passes when the referenced quest is missing or started, and "quest_open" passes when the phone
  * has a quest of that name. Quest ids go through Float, so "12.0" means quest 12, and a
  * non-numeric id throws out of the method.
  */
 public final boolean checkRestrictions() {
  if (this.restrictions != null) {
   for (final Map.Entry<String, Object> entry : this.restrictions) {
    if (entry.getValue() != null) {
     if (entry.getKey().equals("quest")) {
      if (QuestManager.getQuestById(new Float(Float.parseFloat(entry.getValue().toString())).intValue()) == null || QuestManager.getQuestById(new Float(Float.parseFloat(entry.getValue().toString())).intValue()).started) {
       continue;
      }
      return false;
     }
     else if (!entry.getKey().equals("absolute")) {
      if (entry.getKey().equals("quest_open")) {
       if (PhoneManager.hasQuestNamed(entry.getValue().toString())) {
        continue;
       }
       return false;
      }
      else {
       // A "quest_finish" id with no matching quest makes getQuestById return null, and the
       // check then fails.
       if (!entry.getKey().equals("quest_finish") || (QuestManager.getQuestById(new Float(Float.parseFloat(entry.getValue().toString())).intValue()) != null && QuestManager.getQuestById(new Float(Float.parseFloat(entry.getValue().toString())).intValue()).started)) {
        continue;
       }
       return false;
      }
     }
    }
   }
  }
  return true;
 }

 /**
  * Runs updateProgress first, then re-applies the quest to the level. If the loaded level is the
  * quest's area, matching bosses are reactivated while running, or lose their arrow otherwise.
  * While running, every task is marked active and each unfinished task on this level is pushed
  * onto its object and job slot. A second updateProgress pass closes the method.
  */
 public final void forceComplete() {
  this.updateProgress(null, true);
  try {
   // findBox may return null; the resulting exception is swallowed, so a missing box only skips
   // the refresh.
   if (!PhoneManager.findBox(this).visible && this.running) {
    PhoneManager.findBox(this).refresh();
   }
  }
  catch (Exception ex) {}
  // Non-positive area ids skip this block, and so does any level other than the quest's area.
  if (this.getAreaId() > 0 && Game.instance.getLevel().getLevelId() == this.getAreaId()) {
   try {
    // Parsed before either loop, so a malformed personage skips the whole boss pass and lands in
    // the catch below.
    final Integer personageObjectId = Integer.parseInt(this.personage.split("-")[1]);
    if (this.running) {
     // The object list is locked while iterating, so this pass does not overlap other code that
     // synchronizes on the same list.
     synchronized (Game.instance.getLevel().getObjectManager().getObjects()) {
      for (final GameObject gameObject : Game.instance.getLevel().getObjectManager().getObjects()) {
       if (gameObject instanceof BossObject) {
        final BossObject boss = (BossObject) gameObject;
        // Only bosses whose type id equals elemId are touched, and a failure on one boss is logged
        // without ending the loop.
        if (((BossObject) gameObject).getTypeId() == this.elemId) {
         try {
          boss.reactivate();
         }
         catch (Exception e) {
          Logger.error("Error", e.toString(), e);
         }
        }
        continue;
       }
       if (gameObject instanceof Npc) {
        ((Npc) gameObject).updateDisplay();
        personageObjectId.intValue();
       }
      }
     }
    }
    else {
     synchronized (Game.instance.getLevel().getObjectManager().getObjects()) {
      for (final GameObject gameObject : Game.instance.getLevel().getObjectManager().getObjects()) {
       if (gameObject instanceof BossObject) {
        final BossObject boss = (BossObject) gameObject;
        if (((BossObject) gameObject).getTypeId() == this.elemId) {
         try {
          boss.hideArrow();
         }
         catch (Exception e) {
          Logger.error("Error", e.toString(), e);
         }
        }
       }
      }
     }
    }
   }
   catch (Exception ex) {
    Logger.error("Error", ex.toString(), ex);
   }
  }
  // Every task is marked active before the skip checks. The job slot flag is cleared only for
  // tasks with a target and a slot on this level.
  if (this.running) {
   for (final Task task : this.tasks) {
    final int objectId = task.getTargetId();
    if (this.running) {
     task.active = true;
    }
    if (objectId == -1 || Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) == null) {
     continue;
    }
    ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).setFlag(false);
    // Only unfinished tasks on the loaded level whose target object exists get the object updates
    // and the arrow.
    if (!task.done && task.getMapId() == Game.instance.getLevel().getLevelId()) {
     final GameObject gameObject = ObjectUtils.findObjectById(objectId);
     if (gameObject == null) {
      continue;
     }
     task.trigger();
     if (task.getTalkAnswer() != null && !task.getTalkAnswer().equals("") && gameObject instanceof Placeable) {
      ((Placeable) gameObject).setTitle(task.getTalkAnswer());
     }
     new Float(Float.parseFloat(this.questId)).intValue();
     // The count type goes into whichever field the object's class uses, and a count type of 4
     // also sets locked2 on an Npc or pending on a Personage. The checks run Npc first, so an
     // object matching several of these types gets only the first branch.
     if (gameObject instanceof Npc) {
      ((Npc) gameObject).spawnIndex = (int) task.getCountType();
      if ((int) task.getCountType() == 4) {
       ((Npc) gameObject).locked2 = true;
      }
     }
     else if (gameObject instanceof CharacterObject) {
      ((CharacterObject) gameObject).slot = (int) task.getCountType();
     }
     else if (gameObject instanceof Personage) {
      ((Personage) gameObject).setBusyUntil((int) task.getCountType());
      if ((int) task.getCountType() == 4) {
       ((Personage) gameObject).pending = true;
      }
     }
     // Slot settings are copied only for sprite objects whose target has a job slot. preset and
     // craft overwrite the slot only when non-null, while alert and energy always overwrite lowest
     // and highest.
     if (gameObject instanceof SpriteObject) {
      if (task.jobId != -1 && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null
        && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
       try {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).typeOverride = JobTypeRegistry.getInstance().getType(task.jobId);
       }
       catch (Exception ex3) {}
      }
      if (Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null
        && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
       if (task.preset != null) {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).dropMap = task.preset;
       }
       ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).lowest = task.alert;
       ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).highest = task.energy;
       if (task.craft != null) {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).ranges = task.craft;
       }
      }
     }
     try {
      gameObject.showArrow();
     }
     catch (Exception ex4) {
      Logger.error("Error", ex4.toString(), ex4);
     }
    }
   }
  }
  this.updateProgress(null, true);
 }

 /**
  * The setup block runs only when the quest is not yet running, but forceComplete and
  * updateProgress run on every call. Calling this on a running quest therefore just re-applies its
  * state.
  */
 public final void startQuest() {
  if (!this.running) {
   // setRunning saves the running state before any give-in action runs, so an exception from an
   // action still leaves the quest saved as running.
   this.setRunning(true);
   AdvisorManager.dismissIfHidden();
   if (this.hasGiveIn && this.giveIn != null) {
    final Iterator<QuestAction> iterator = this.giveIn.iterator();
    while (iterator.hasNext()) {
     iterator.next().apply();
    }
   }
   if (PhoneManager.findBox(this) != null) {
    PhoneManager.findBox(this).refresh();
   }
   try {
    // Boss reactivation and the Npc refresh share one try, so a malformed personage skips them all
    // and is only logged.
    final Integer personageObjectId = Integer.parseInt(this.personage.split("-")[1]);
    synchronized (Game.instance.getLevel().getObjectManager().getObjects()) {
     for (final GameObject gameObject : Game.instance.getLevel().getObjectManager().getObjects()) {
      if (gameObject instanceof BossObject) {
       final BossObject boss = (BossObject) gameObject;
       if (((BossObject) gameObject).getTypeId() == this.elemId) {
        boss.reactivate();
       }
       continue;
      }
      if (gameObject instanceof Npc) {
       ((Npc) gameObject).updateDisplay();
       personageObjectId.intValue();
      }
     }
    }
   }
   catch (Exception ex) {
    Logger.error("Error", ex.toString(), ex);
   }
   for (final Task task : this.tasks) {
    if (task.getTargetId() != -1 && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
     ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).setFlag(false);
    }
   }
   // Disabling the quest's own area is saved as "area_<id>" false and forces the map window to be
   // rebuilt. If the area is missing or already disabled, nothing here runs.
   if (AreaManager.getArea(Integer.valueOf(this.getAreaId())) != null && AreaManager.getArea(Integer.valueOf(this.getAreaId())).enabled) {
    AreaManager.getArea(Integer.valueOf(this.getAreaId())).enabled = false;
    PlayerSaveData.getExistingInstance().queueProgressSave("area_" + this.getAreaId(), Boolean.valueOf(false));
    MapWindow.instance = null;
    MapWindow.preload();
   }
   // Each task's map area is disabled and saved the same way, without rebuilding the map window.
   // The save is queued even when no area exists for that id.
   for (final Task task : this.tasks) {
    task.active = true;
    PlayerSaveData.getExistingInstance().queueProgressSave("area_" + task.getMapId(), Boolean.valueOf(false));
    if (AreaManager.getArea(Integer.valueOf(task.getMapId())) != null) {
     AreaManager.getArea(Integer.valueOf(task.getMapId())).enabled = false;
    }
    if (task != null && Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null
      && Game.instance.getLevel().getLevelData().getJobs() != null
      && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
     ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).setFlag(false);
     if (task.done) {
      continue;
     }
     final int objectId = task.getTargetId();
     if (task.getMapId() != Game.instance.getLevel().getLevelId() || objectId == -1) {
      continue;
     }
     final GameObject gameObject = ObjectUtils.findObjectById(objectId);
     if (gameObject == null) {
      continue;
     }
     task.trigger();
     // Unlike forceComplete, here the talk answer becomes the object's title only when the count
     // type is 3.
     if (task.getTalkAnswer() != null && !task.getTalkAnswer().equals("") && gameObject instanceof Placeable
       && (int) task.getCountType() == 3) {
      ((Placeable) gameObject).setTitle(task.getTalkAnswer());
     }
     new Float(Float.parseFloat(this.questId)).intValue();
     // For tasks whose elem is "tatoo", spawnIndex is set to 2 whatever the count type; that cast
     // requires the target object to be an Npc.
     if (!task.getElem().equals("tatoo")) {
      if (gameObject instanceof Npc) {
       ((Npc) gameObject).spawnIndex = (int) task.getCountType();
       if ((int) task.getCountType() == 4) {
        ((Npc) gameObject).locked2 = true;
       }
      }
      else if (gameObject instanceof CharacterObject) {
       ((CharacterObject) gameObject).slot = (int) task.getCountType();
      }
      else if (gameObject instanceof Personage) {
       ((Personage) gameObject).setBusyUntil((int) task.getCountType());
       if ((int) task.getCountType() == 4) {
        ((Personage) gameObject).pending = true;
       }
      }
     }
     else {
      ((Npc) gameObject).spawnIndex = 2;
     }
     // Slot copying follows the same rules as in forceComplete, but here the arrow is shown only
     // for sprite objects.
     if (gameObject instanceof SpriteObject) {
      if (task.jobId != -1 && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null
        && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
       try {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).typeOverride = JobTypeRegistry.getInstance().getType(task.jobId);
       }
       catch (Exception ex3) {}
      }
      if (Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().getJobs() != null
        && Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId()) != null) {
       if (task.preset != null) {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).dropMap = task.preset;
       }
       ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).lowest = task.alert;
       ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).highest = task.energy;
       if (task.craft != null) {
        ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(task.getTargetId())).ranges = task.craft;
       }
      }
      try {
       gameObject.showArrow();
      }
      catch (Exception ex4) {
       Logger.error("Error", ex4.toString(), ex4);
      }
     }
    }
   }
   // starting this quest unlocks building
   if (this.getQuestNumber() == 383) {
    PlayerSaveData.getExistingInstance().queueProgressSave("canBuild", Boolean.valueOf(true));
    Game.instance.enableSkip();
    // The building tutorial is queued on the UI thread only on level 2, and only while no
    // buildingTutorial progress entry exists.
    if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelId() == 2 && PlayerSaveData.getExistingInstance().getProgress("buildingTutorial", true) == null) {
     Game.instance.runOnUiThread(new ShowBuildingTutorialRunnable(this));
    }
   }
  }
  this.forceComplete();
  this.updateProgress(null, true);
 }

 /**
  * Takes the part of personage before the first dash, so "12-345" gives 12. If parsing fails it
  * logs and falls back to the first task's map id, or to -1 when there are no tasks.
  */
 public final int getAreaId() {
  int intValue = 0;
  try {
   intValue = Integer.parseInt(this.personage.split("-")[0]);
  }
  catch (Exception ex) {
   Logger.error("Error", ex.toString(), ex);
   if (this.tasks != null && !this.tasks.isEmpty()) {
    intValue = this.tasks.get(0).getMapId();
   }
   else {
    intValue = -1;
   }
  }
  return intValue;
 }

 public final String getQuestId() {
  return this.questId;
 }

 /**
  * Sets started and saves it together with the current running value and every task's flags, under
  * the same keys as setRunning.
  */
 public final void markStarted() {
  this.started = true;
  PlayerSaveData.getExistingInstance().saveBooleanPair(String.valueOf(this.getQuestNumber()), true, this.running);
  int n = 0;
  for (final Task task : this.tasks) {
   PlayerSaveData.getExistingInstance().saveFlagPair(String.valueOf(this.getQuestNumber()), String.valueOf(n), task.done, task.active, task.progress);
   ++n;
  }
 }

 public final String getPersonageId() {
  return this.personage;
 }

 public final String getImage() {
  return this.image;
 }

 public final String getFinishText() {
  return this.finishText;
 }

 public final String getTitle() {
  return this.title;
 }

 public final String getDescription() {
  return this.description;
 }

 public final List<Task> getTasks() {
  return this.tasks;
 }

 public final Integer getOrder() {
  return this.order;
 }

 public final Integer getGroup() {
  return this.group;
 }

 public final TreeMap<ResourceType, Integer> getWinRewards() {
  return this.winRewards;
 }

 public final int getElemId() {
  return this.elemId;
 }

 public final int getSubject() {
  return this.subject;
 }

 /**
  * Clears only the dirty flag; tasks, running and started keep their values.
  */
 public final void reset() {
  this.dirty = false;
 }

 /**
  * Clears running and then sets started, each saving the quest's state, before any reward is
  * granted. Amounts go to the player by resource id: 1 to gold, 2 to coins, 3 to respect, 5 to
  * energy, 6 to levelUp and 8 to alert. Other ids are ignored.
  */
 private void finishAndReward(final boolean notify) {
  this.setRunning(false);
  this.markStarted();
  AdvisorManager.dismissIfHidden();
  for (final Map.Entry<ResourceType, Integer> entry : this.winRewards.entrySet()) {
   switch (entry.getKey().getId()) {
    case 1: {
     Game.instance.getLevel().getPlayer().appearance.addGold((long)entry.getValue().intValue());
     break;
    }
    case 2: {
     Game.instance.getLevel().getPlayer().appearance.addCoins(entry.getValue().intValue());
     break;
    }
    case 3: {
     Game.instance.getLevel().getPlayer().appearance.addRespect(entry.getValue().intValue());
     break;
    }
    case 5: {
     Game.instance.getLevel().getPlayer().appearance.addEnergy(entry.getValue().intValue(), true);
     break;
    }
    case 6: {
     Game.instance.getLevel().getPlayer().appearance.levelUp(entry.getValue().intValue());
     break;
    }
    case 8: {
     Game.instance.getLevel().getPlayer().appearance.addAlert(entry.getValue().intValue());
     break;
    }
   }
  }
  // The NPC replacement is always queued. With notify, the completion dialog is also queued, the
  // give-out actions run and every task is reset.
  Game.instance.runOnUiThread(new ReplaceNpcRunnable(this));
  if (notify) {
   Game.instance.runOnUiThread(new DelayedShowRunnable(this));
   this.giveOut();
   final Iterator<Task> iterator2 = this.tasks.iterator();
   while (iterator2.hasNext()) {
    iterator2.next().reset();
   }
  }
  // Every completion, notified or not, reports one "quest" action to the daily progress tracker.
  final Map<String, Object> treeMap = new TreeMap<String, Object>();
  treeMap.put("action", "quest");
  treeMap.put("count", 1);
  QuestManager.updateDailyProgress(treeMap);
 }
}
