/*
 * Keeps the static quest state: regular quests grouped by group id and keyed by quest id, daily
 * quests keyed by numeric id, the completed-quest count and the active daily. loadQuests fills
 * this state from AMF data and loads the quest texts. refreshQuests then decides which quests each
 * group offers through PhoneManager and picks a daily. Task updates, counters and the active daily
 * are persisted through PlayerSaveData.queueProgressSave. The set methods restore saved task state
 * into the tasks of currentDaily, so currentDaily must already name a loaded daily before they
 * run.
 */
package calmevan.cc.progress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;

import com.calmevan.social.SocialUtils;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.huds.daily.RewardDialog;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.objects.player.PlayerSaveManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.serial.DataLoader;

public final class QuestManager {

    /**
     * Set once every task of the active daily is done. While it is true, refreshQuests picks no
     * new daily.
     */
    public static boolean dailyCompleted;
    /**
     * Maps group id to a map of quest id to quest. Both levels are TreeMaps, so iteration follows
     * ascending group id and the string order of quest ids, in which "10" sorts before "9".
     */
    public static Map<Integer, Map<String, Quest>> questGroups = new TreeMap<Integer, Map<String, Quest>>();
    /**
     * Number of completed quests. onQuestCompleted raises it and saves it as quest_number.
     */
    public static int questCount = 0;
    public static Map<Integer, Quest> dailyQuests = new TreeMap<Integer, Quest>();
    /**
     * Key of the active daily in dailyQuests, or -1 when no daily is active.
     */
    public static int currentDaily = -1;

    /**
     * Scans every group for a quest whose id equals the decimal form of questId. It then returns
     * that quest from the group's map, which loadQuests keys by the same id, or null when no group
     * holds it.
     */
    public static Quest getQuestById(int questId) {
        Quest ret = null;
        for (Entry<Integer, Map<String, Quest>> ent : questGroups.entrySet()) {
            for (Entry<String, Quest> entQ : ent.getValue().entrySet()) {
                if (entQ.getValue().getQuestId().equals(String.valueOf(questId))) {
                    ret = ent.getValue().get(String.valueOf(questId));
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * Loads everything only while questGroups is empty. A failed or empty quest file leaves it
     * empty, so the next call repeats the whole load, texts and dailies included. The save sync
     * below runs on every call.
     */
    public static void loadQuests() {
        if (questGroups.isEmpty()) {
            ArrayList<Map<String, Object>> list = null;
            try {
                list = DataLoader.<ArrayList<Map<String, Object>>> load("quests/quest.amf"); //$NON-NLS-1$
            } catch (Exception e) {
            }
            if (list != null) {
                for (Map<String, Object> item : list) {
                    Quest quest = new Quest(item);
                    // Group maps are created on first use, so only groups that appear in the data
                    // exist.
                    if (!questGroups.containsKey(quest.getGroup())) {
                        questGroups.put(quest.getGroup(), new TreeMap<String, Quest>());
                    }
                    questGroups.get(quest.getGroup()).put(quest.getQuestId(), quest);
                }
            }
            if (Game.instance.preloader != null) {
                Game.instance.preloader.showMessage(9);
            }
            loadTranslations();
            if (Game.instance.preloader != null) {
                Game.instance.preloader.showMessage(10);
            }
            loadDailyQuests();
            if (Game.instance.preloader != null) {
                Game.instance.preloader.showMessage(11);
            }
        }

        PlayerSaveManager.syncQuests();
    }

    /**
     * Adds the named quest of group key to the phone boxes when the level rule below allows it.
     */
    private static void startQuest(Integer key, String quest) {
        // Below level 3 only quests of group 22 are offered
        if ((Game.instance.getLevel().getPlayer().appearance.getLevel() < 3 && key == 22) ||
                (Game.instance.getLevel().getPlayer().appearance.getLevel() >= 3)) {
            PhoneManager.addQuest(questGroups.get(key).get(quest));
        }
    }

    /**
     * Feeds an action to every task of the active daily. The daily counts as complete only when
     * all tasks report done afterwards, so an empty task list counts as complete. Any exception is
     * logged rather than thrown.
     */
    public static void updateDailyProgress(Map<String, Object> action) {
        try {
            boolean completed = true;
            // When no loaded daily is active, the action is ignored, but the progress and count
            // saves below still run.
            if (currentDaily != -1 && dailyQuests.get(currentDaily) != null) {
                ArrayList<Task> tasks = (ArrayList<Task>) dailyQuests.get(currentDaily).getTasks();
                if (tasks != null) {
                    for (Task t : tasks) {
                        t.onAction(action);
                        if (!t.done) {
                            completed = false;
                        }
                    }
                    // Completion clears currentDaily before the saves below, so those saves store
                    // null progress and null counts.
                    if (completed) {
                        dailyCompleted = true;
                        currentDaily = -1;
                        PlayerSaveData.getExistingInstance().queueProgressSave("current_daily", currentDaily);
                        RewardDialog.show(new ItemSlot(811, 1));
                        PhoneManager.removeQuest(null);
                    }
                }
            }
            PlayerSaveData.getExistingInstance().queueProgressSave("daily_task_progress", getDailyProgress());
            PlayerSaveData.getExistingInstance().queueProgressSave("daily_count", getDailyCounts());
        } catch (Exception e) {
            Logger.error("Error", "Error", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Counts one completed quest. On every tenth one (10, 20, ...), the quest id, parsed as a
     * float and truncated, is sent through SocialUtils together with the player level. Any failure
     * in sending is ignored. The count is saved on every call.
     */
    public static void onQuestCompleted(Quest q) {
        questCount += 1;
        if (questCount % 10 == 0) {
            try {
                SocialUtils.sendProgress((new Float(Float.parseFloat(q.getQuestId().toString()))).intValue(),
                        (int) Game.instance.getLevel().getPlayer().appearance.getLevel());
            } catch (Exception e) {
            }
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("quest_number", questCount);
    }

    /**
     * Rebuilds the phone boxes from scratch. Each group offers up to two quests, and each must
     * pass checkRestrictions. The first is the lowest-order unstarted quest with subject 1. The
     * second is the lowest-order unstarted quest of any subject, offered only if it differs from
     * the first and has subject 0. For example, with A (order 2, subject 1), B (order 1, subject
     * 0) and C (order 3, subject 0), A and B are offered. Ties keep the quest that comes first in
     * key order, because the comparison is strict.
     */
    public static void refreshQuests(boolean playSound) {
        PhoneManager.clearAll();
        for (Entry<Integer, Map<String, Quest>> group : questGroups.entrySet()) {
            String firstQuestId = null;
            int firstOrder = Integer.MAX_VALUE;
            for (Entry<String, Quest> quest : group.getValue().entrySet()) {
                // Quests that are running but not started get their progress refreshed first. If
                // updateProgress marks one as started, the checks below skip it.
                if (!quest.getValue().started) {
                    if (quest.getValue().running) {
                        quest.getValue().updateProgress(null, false);
                    }
                }
                if (!quest.getValue().started) {
                    if (quest.getValue().getSubject() == 1) {
                        if (firstOrder > quest.getValue().getOrder()) {
                            firstOrder = quest.getValue().getOrder();
                            firstQuestId = quest.getValue().getQuestId();
                        }
                    }
                }
            }
            if (firstOrder != Integer.MAX_VALUE && firstQuestId != null) {
                if (group.getValue().get(firstQuestId).checkRestrictions()) {
                    startQuest(group.getKey(), firstQuestId);
                }
            }

            String question = null;
            int maxOrder = Integer.MAX_VALUE;
            // The second pass repeats the progress update, then takes the lowest order among all
            // unstarted quests, whatever their subject.
            for (Entry<String, Quest> quest : group.getValue().entrySet()) {
                if (!quest.getValue().started) {
                    if (quest.getValue().running) {
                        quest.getValue().updateProgress(null, false);
                    }
                }
                if (!quest.getValue().started) {
                    if (maxOrder > quest.getValue().getOrder()) {
                        maxOrder = quest.getValue().getOrder();
                        question = quest.getValue().getQuestId();
                    }
                }
            }
            if (maxOrder != Integer.MAX_VALUE && question != null && !question.equals(firstQuestId)) {
                if (group.getValue().get(question).checkRestrictions() && group.getValue().get(question).getSubject() == 0) {
                    startQuest(group.getKey(), question);
                }
            }
        }
        PhoneManager.refreshBoxes();
        if (playSound) {
            SoundManager.playQuestNew();
        }
        // With no boxes left, the player sees the to-be-continued message and sales are loaded.
        if (PhoneManager.count() <= 0) {
            MessageDialog.showMessage(LocaleManager.translate("ToBeContinuedHeader"), LocaleManager.translate("ToBeContinuedMessage"), //$NON-NLS-1$ //$NON-NLS-2$
                    "OK", new NoOpRunnable()); //$NON-NLS-1$
            MarketManager.loadSales();
        }
        // Dailies are offered only above player level 5. At level 5 or below, any active daily is
        // cleared.
        if (Game.instance.getLevel().getPlayer().appearance.getLevel() > 5) {
            if (currentDaily < 0 && !dailyCompleted && !dailyQuests.isEmpty()) {
                // Assumes daily keys run consecutively from 1000001, so with 4 dailies the pick is
                // 1000001 to 1000004.
                currentDaily = new Random().nextInt(dailyQuests.size()) + 1000000 + 1;
            }
            // If currentDaily names a key that dailyQuests lacks, setCurrentBox receives null.
            if (currentDaily != -1) {
                PhoneManager.setCurrentBox(dailyQuests.get(currentDaily));
            }
        } else {
            currentDaily = -1;
        }

        // All three daily values are saved on every refresh, as null arrays when no daily is
        // active.
        PlayerSaveData.getExistingInstance().queueProgressSave("current_daily", currentDaily);
        PlayerSaveData.getExistingInstance().queueProgressSave("daily_task_progress", getDailyProgress());
        PlayerSaveData.getExistingInstance().queueProgressSave("daily_count", getDailyCounts());

    }

    /**
     * Restores the per-task counts in task order. progress must have at least as many entries as
     * the active daily has tasks, and currentDaily must name a loaded daily. The counts are saved
     * even when progress is null.
     */
    public static void setDailyCounts(int[] progress) {
        if (progress != null) {
            int cnt = 0;
            for (Task t : dailyQuests.get(currentDaily).getTasks()) {
                t.setProgress(progress[cnt]);
                cnt++;
            }
        }
        PlayerSaveData.getExistingInstance().queueProgressSave("daily_count", getDailyCounts());
    }

    /**
     * Works like setDailyCounts but for the done flags, except that nothing is saved when progress
     * is null.
     */
    public static void setDailyProgress(boolean[] progress) {
        if (progress != null) {
            int cnt = 0;
            for (Task t : dailyQuests.get(currentDaily).getTasks()) {
                t.setDone(progress[cnt]);
                cnt++;
            }

            PlayerSaveData.getExistingInstance().queueProgressSave("daily_task_progress", getDailyProgress());
        }
    }

    /**
     * Equivalent to refreshQuests with the new-quest sound played.
     */
    public static void reload() {
        refreshQuests(true);
    }

    /**
     * Once quest 381 of group 32 has started, removes the level objects with ids 1, 2 and 3. Each
     * is disposed, an Npc also detaches its name text, and the object manager drops it. Missing
     * objects are skipped.
     */
    public static void removeQuestNpcs() {
        if (questGroups.get(32) != null && questGroups.get(32).get("381") != null) { //$NON-NLS-1$ //$NON-NLS-2$
            if (questGroups.get(32).get("381").started) { //$NON-NLS-1$
                GameObject obj1 = ObjectUtils.findObjectById(1);
                if (obj1 != null) {
                    obj1.dispose();
                    if (obj1 instanceof Npc) {
                        ((Npc) obj1).getNameText().detachSelf();
                    }
                    Game.instance.getLevel().getObjectManager().remove(obj1);
                }

                GameObject obj2 = ObjectUtils.findObjectById(2);
                if (obj2 != null) {
                    obj2.dispose();
                    if (obj2 instanceof Npc) {
                        ((Npc) obj2).getNameText().detachSelf();
                    }
                    Game.instance.getLevel().getObjectManager().remove(obj2);
                }

                GameObject obj = ObjectUtils.findObjectById(3);
                if (obj != null) {
                    obj.dispose();
                    if (obj instanceof Npc) {
                        ((Npc) obj).getNameText().detachSelf();
                    }
                    Game.instance.getLevel().getObjectManager().remove(obj);
                }
            }
        }
    }

    /**
     * Calls giveOut on every started quest in every group. The explicit iterator is used for
     * traversal only and removes nothing.
     */
    public static void stopActiveQuests() {
        for (Iterator<Entry<Integer, Map<String, Quest>>> i = questGroups.entrySet().iterator(); i.hasNext(); ) {
            Entry<Integer, Map<String, Quest>> g = i.next();
            for (Entry<String, Quest> q : g.getValue().entrySet()) {
                if (q.getValue().started) {
                    q.getValue().giveOut();
                }
            }
        }
    }

    /**
     * Disables areas when certain quests are started or running. Quest 185 of group 22 disables
     * area 5, and quest 212 of group 22 disables area 105. Each change is saved as area_<id> false
     * and applied to the loaded area if it exists.
     */
    public static void unlockAreas() {
        if (questGroups.get(22) != null && questGroups.get(22).get("185") != null) { //$NON-NLS-1$ //$NON-NLS-2$
            if (questGroups.get(22).get("185").started || questGroups.get(22).get("185").running) { //$NON-NLS-1$ //$NON-NLS-2$
                PlayerSaveData.getExistingInstance().queueProgressSave("area_" + 5, false);
                if (AreaManager.getArea(5) != null) {
                    AreaManager.getArea(5).enabled = false;
                }
            }
        }
        if (questGroups.get(22) != null && questGroups.get(22).get("212") != null) { //$NON-NLS-1$ //$NON-NLS-2$
            if (questGroups.get(22).get("212").started || questGroups.get(22).get("212").running) { //$NON-NLS-1$ //$NON-NLS-2$
                PlayerSaveData.getExistingInstance().queueProgressSave("area_" + 105, false);
                if (AreaManager.getArea(105) != null) {
                    AreaManager.getArea(105).enabled = false;
                }
            }
        }
        // Area 6 is disabled by the first match among quest 331 of group 22, quest 366 of group 23
        // and quest 365 of group 28. The result is the same whichever one matches.
        if (questGroups.get(22) != null && questGroups.get(22).get("331") != null //$NON-NLS-1$
                && (questGroups.get(22).get("331").started || questGroups.get(22).get("331").running)) { //$NON-NLS-1$ //$NON-NLS-2$
            PlayerSaveData.getExistingInstance().queueProgressSave("area_" + 6, false);
            if (AreaManager.getArea(6) != null) {
                AreaManager.getArea(6).enabled = false;
            }
        } else if (questGroups.get(23) != null && questGroups.get(23).get("366") != null //$NON-NLS-1$
                && (questGroups.get(23).get("366").started || questGroups.get(23).get("366").running)) { //$NON-NLS-1$ //$NON-NLS-2$
            PlayerSaveData.getExistingInstance().queueProgressSave("area_" + 6, false);
            if (AreaManager.getArea(6) != null) {
                AreaManager.getArea(6).enabled = false;
            }
        } else if (questGroups.get(28) != null && questGroups.get(28).get("365") != null //$NON-NLS-1$
                && (questGroups.get(28).get("365").started || questGroups.get(28).get("365").running)) { //$NON-NLS-1$ //$NON-NLS-2$
            PlayerSaveData.getExistingInstance().queueProgressSave("area_" + 6, false);
            if (AreaManager.getArea(6) != null) {
                AreaManager.getArea(6).enabled = false;
            }
        }
    }

    /**
     * Collects the done flag of each task of the active daily into a five-slot array, in task
     * order, or returns null when no daily is active. Fewer than five tasks leave the trailing
     * slots false. More than five would overflow the array.
     */
    private static boolean[] getDailyProgress() {
        if (currentDaily != -1) {
            boolean[] progr = new boolean[5];
            int cnt = 0;
            for (Task t : dailyQuests.get(currentDaily).getTasks()) {
                progr[cnt] = t.done;
                cnt++;
            }
            return progr;
        }
        return null;
    }

    /**
     * Uses the same layout as getDailyProgress, but for the task counts. Unused slots stay 0.
     */
    private static int[] getDailyCounts() {
        if (currentDaily != -1) {
            int[] counts = new int[5];
            int cnt = 0;
            for (Task t : dailyQuests.get(currentDaily).getTasks()) {
                counts[cnt] = t.progress;
                cnt++;
            }
            return counts;
        }
        return null;
    }

    /**
     * Keys each daily by its quest id read as a float and truncated, so id 1000003 is stored under
     * 1000003. The random pick in refreshQuests relies on this key scheme. A failed load leaves
     * dailyQuests unchanged.
     */
    private static void loadDailyQuests() {
        ArrayList<Map<String, Object>> list = null;
        try {
            list = DataLoader.<ArrayList<Map<String, Object>>> load("quests/daily_quest.amf"); //$NON-NLS-1$
        } catch (Exception e) {
        }
        if (list != null) {
            for (Map<String, Object> item : list) {
                Quest quest = new Quest(item);
                dailyQuests.put((new Float(Float.parseFloat(quest.getQuestId()))).intValue(), quest);
            }
        }
    }

    /**
     * Loads quest texts for the current language, falling back to the English file when the
     * localized one fails to load or is empty. An error in the English load is not caught. Each
     * entry needs both const and text values and is written to the locale database inside one
     * transaction; entries missing either are skipped.
     */
    private static void loadTranslations() {
        Map<String, Object> texts = null;
        try {
            texts = DataLoader.<Map<String, Object>> load("translates/quest_" //$NON-NLS-1$
                    + LocaleManager.getLanguageCode() + ".amf"); //$NON-NLS-1$
            if (texts == null || texts.isEmpty()) {
                // Throwing sends an empty result into the same fallback as a failed load.
                throw new Exception();
            }
        } catch (Exception e) {
            texts = DataLoader.<Map<String, Object>> load("translates/quest_en.amf"); //$NON-NLS-1$
        }
        if (texts != null) {
            LocaleManager.getDatabase().getWritableDatabase().beginTransaction();
            for (Map.Entry<String, Object> item : texts.entrySet()) {
                if ((((Map<String, Object>) item.getValue()).get("const") != null) && //$NON-NLS-1$
                        (((Map<String, Object>) item.getValue()).get("text") != null)) { //$NON-NLS-1$
                    LocaleManager.getDatabase().put(
                            ((Map<String, Object>) item.getValue()).get("const").toString(), //$NON-NLS-1$
                            ((Map<String, Object>) item.getValue()).get("text").toString()); //$NON-NLS-1$
                }
            }
            LocaleManager.getDatabase().getWritableDatabase().setTransactionSuccessful();
            LocaleManager.getDatabase().getWritableDatabase().endTransaction();
        }
    }

}
