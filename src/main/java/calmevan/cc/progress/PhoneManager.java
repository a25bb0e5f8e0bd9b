/*
 * Keeps the static list of PhoneBox objects, one per added quest, and the HUD LinearLayout they
 * live in. addQuest inflates the layout if needed, builds a box, appends it and notifies matching
 * Placeable2 objects on the current level; removeQuest and clearAll tear boxes down. The query
 * methods scan the same list, mostly while holding its monitor. PhoneBox reads this list's size
 * from its constructor, so the order of construct-then-append in addQuest matters.
 */
package calmevan.cc.progress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;

public final class PhoneManager {
   static LinearLayout phoneLayout;
   private static ArrayList<PhoneBox> quests = new ArrayList<>();
   private static PhoneBox currentBox = null;

   public static PhoneBox getCurrentBox() {
      return currentBox;
   }

   /**
    * Linear scan by reference identity, not equals; returns null when no box holds this exact
    * quest instance. It does not take the list's lock.
    */
   public static PhoneBox findBox(Quest quest) {
      Iterator<PhoneBox> iterator = quests.iterator();

      PhoneBox box;
      do {
         if(!iterator.hasNext()) {
            box = null;
            break;
         }

         box = iterator.next();
      } while(box.getQuest() != quest);

      return box;
   }

   /**
    * Pushes the progress map, null from every caller here, into each box's quest; every box in the
    * list must have a non-null quest.
    */
   public static void refreshAll(Map<String, Object> progress) {
      synchronized(quests) {
         for(int i = 0; i < quests.size(); i++) {
            quests.get(i).getQuest().updateProgress(progress, true);
         }
      }
   }

   /**
    * A personage id such as "npc-12" yields object 12. The player only moves if that object exists
    * and picks a target cell; otherwise the callback is never handed to moveToCell.
    */
   public static void focusQuest(Quest quest, Runnable callback) {
      if(quest.getPersonageId() != null) {
         // the numeric object id follows the dash in a personage id
         int personageId = Integer.parseInt(quest.getPersonageId().split("-")[1]);
         GameObject object = ObjectUtils.findObjectById(personageId);
         if(object != null) {
            TileCoord target = object.pickTarget();
            if(target != null) {
               Game.instance.getLevel().getPlayer().isMoving = true;
               Game.instance.getLevel().getPlayer().moveToCell(target, callback);
            }
         }

      }
   }

   /**
    * Removes from the list first and tolerates null, which is what findBox returns for an unknown
    * quest.
    */
   private static void removeBox(PhoneBox box) {
      quests.remove(box);
      if(box != null) {
         box.remove();
      }
   }

   /**
    * True only for a quest that has not started and has a task on the current level's map that is
    * active, not done, and aimed at targetId.
    */
   public static boolean hasActiveObjective(int targetId) {
      synchronized(quests) {
         for(PhoneBox box : quests) {
            if(box.getQuest() == null || box.getQuest().started) {
               continue;
            }

            for(Task task : box.getQuest().getTasks()) {
               if(task.getMapId() == Game.instance.getLevel().getLevelId() && task.active && !task.done && task.getTargetId() == targetId) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   /**
    * Compares ids with equals, so every box's quest and quest id must be non-null.
    */
   public static boolean hasQuestNamed(String questId) {
      synchronized(quests) {
         for(PhoneBox box : quests) {
            if(box.getQuest().getQuestId().equals(questId)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Returns the first quest whose parsed personage number matches. It does not lock the list.
    */
   public static Quest findQuestById(int personageId) {
      for(PhoneBox box : quests) {
         try {
            if(Integer.parseInt(box.getQuest().getPersonageId().split("-")[1]) == personageId) {
               return box.getQuest();
            }
         } catch (Exception e) {
            // boxes without a parsable personage id are skipped
         }
      }

      return null;
   }

   /**
    * Inflates once. The wrapping RelativeLayout goes onto the HUD while only its inner
    * LinearLayout is kept for boxes; reset clears it so the next addQuest inflates again.
    */
   public static void ensureLayout() {
      if(phoneLayout == null) {
         RelativeLayout layout = (RelativeLayout)View.inflate(Game.instance, R.layout.phone_box, null);
         phoneLayout = (LinearLayout)layout.findViewById(R.id.phones);
         HudManager.addToHud(layout);
      }
   }

   /**
    * Built with add=false, so no overflow handling runs and the box is not put in the quest list.
    */
   public static void setCurrentBox(Quest quest) {
      PhoneBox box = new PhoneBox(phoneLayout, quest, false);
      currentBox = box;
   }

   /**
    * Only drops the layout reference and quest groups; existing boxes stay in the list.
    */
   public static void reset() {
      phoneLayout = null;
      QuestManager.questGroups = new TreeMap<>();
   }

   /**
    * Null quests and quest instances already present are skipped, but refreshAll still runs. The
    * box is constructed before it is appended, so its constructor counts only earlier boxes.
    */
   public static void addQuest(Quest quest) {
      if(findBox(quest) == null && quest != null) {
         ensureLayout();
         PhoneBox box = new PhoneBox(phoneLayout, quest, true);
         quests.add(box);

         try {
            String[] idParts = box.getQuest().getPersonageId().split("-");
            Integer personageId = Integer.parseInt(idParts[1]);
            // Objects are scanned under the object manager's lock, and only when the level is the
            // quest's area. Each Placeable2 whose type id equals the parsed personage number gets
            // onAttached.
            if(Game.instance.getLevel() != null && Game.instance.getLevel().getObjectManager() != null && Game.instance.getLevel().getObjectManager().lock != null) {
               Game.instance.getLevel().getObjectManager().lock.lock();
               if(Game.instance.getLevel().getLevelId() == quest.getAreaId()) {
                  for(GameObject object : Game.instance.getLevel().getObjectManager().getObjects()) {
                     if(object instanceof Placeable2) {
                        Placeable2 placeable = (Placeable2)object;
                        if(((Placeable2)object).getTypeId() == personageId.intValue()) {
                           placeable.onAttached();
                        }
                     }
                  }
               }

               Game.instance.getLevel().getObjectManager().lock.unlock();
            }
         } catch (Exception e) {
            // quests without a parsable personage id mark no object
         }
      }

      refreshAll(null);
   }

   public static int count() {
      return quests.size();
   }

   /**
    * A null quest still triggers the refresh and the QuestManager reload.
    */
   public static void removeQuest(Quest quest) {
      synchronized(quests) {
         if(quest != null) {
            PhoneBox box = findBox(quest);
            removeBox(box);
         }

         refreshBoxes();
         QuestManager.reload();
      }
   }

   /**
    * Despite the name, this tests the quest's started flag.
    */
   public static boolean hasCompletedQuest() {
      synchronized(quests) {
         for(PhoneBox box : quests) {
            if(box.getQuest().started) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * refreshAll runs before the lock is taken; forceComplete then runs for each quest while it is
    * held.
    */
   public static void refreshBoxes() {
      refreshAll(null);
      synchronized(quests) {
         for(PhoneBox box : quests) {
            box.getQuest().forceComplete();
            if(box.isFinished()) {
               String personageId = box.getQuest().getPersonageId();
               if(box.getQuest().getAreaId() == Game.instance.getLevel().getLevelId()) {
                  try {
                     ObjectUtils.findObjectById(Integer.parseInt(personageId.split("-")[1]));
                  } catch(Exception e) {
                  }
               }
            }
         }
      }
   }

   /**
    * Main quest means subject 1; the first match in list order wins.
    */
   public static Quest findMainQuest() {
      synchronized(quests) {
         for(PhoneBox box : quests) {
            if(box.getQuest().getSubject() == 1) {
               return box.getQuest();
            }
         }

         return null;
      }
   }

   /**
    * questBox is cleared first so a later overflow can build a new one. Failures while posting the
    * layout clear, such as a missing Game instance, are swallowed.
    */
   public static void clearAll() {
      PhoneBox.questBox = null;
      synchronized(quests) {
         for(int i = 0; i < quests.size(); i++) {
            removeBox(quests.get(i));
         }

         quests.clear();
      }

      try {
         Game game = Game.instance;
         ClearLayoutTask task = new ClearLayoutTask();
         game.runOnUiThread(task);
      } catch (Exception e) {
      }
   }

   /**
    * Returns the live list itself, which PhoneBox's constructor reads for its overflow count.
    */
   public static ArrayList<PhoneBox> getBoxes() {
      return quests;
   }
}
