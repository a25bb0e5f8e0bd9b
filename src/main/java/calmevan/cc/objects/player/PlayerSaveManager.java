/*
 * Keeps the player's progress in a PlayerSaveData store held in the static database field, and
 * moves it in three directions: once from legacy serialized files into the store, from the store
 * into live game singletons on load, and from those singletons back into the store on save.
 * importPlayerData assigns database, and the other methods dereference it, so that assignment has
 * to happen first. restoreSettings compares the stored device value with
 * AlarmBroadcastReciever.computeDeviceHash; on a mismatch it sets deviceChanged, and
 * syncPlayerState, syncQuests and applyBooleanStates then do nothing. savePlayerState writes back
 * fight slots, timers, zoom, level, sound flags and the device value that the next restoreSettings
 * checks. Most methods wrap their store work in a transaction on database.getDatabase().
 */
package calmevan.cc.objects.player;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.billing.PurchaseProcessor;
import calmevan.cc.chat.ChatManager;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.huds.HudManager;
import calmevan.crimestory.huds.objects.AlertBlock;
import calmevan.crimestory.huds.objects.EnergyBlock;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.land.BonusManager;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Personage;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.level.LevelRegistry;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.progress.PhoneBox;
import calmevan.cc.progress.Quest;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.progress.Task;
import calmevan.cc.service.AlarmBroadcastReciever;
import calmevan.cc.utils.Crypt;
import calmevan.cc.utils.DayChecker;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.stats.SkillType;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

/**
 * Every member is static, so there is one save state per process; deviceChanged is only ever set
 * to true here, so once restoreSettings sets it, it stays set.
 */
public final class PlayerSaveManager {

    /**
     * Store that every method except getSaveTime reads or writes. The methods dereference it
     * without a null check.
     */
    public static PlayerSaveData database;
    /**
     * Energy ticks left over after whole 180-tick units, set in restoreStats. For example,
     * saveSlot 250 plus stored ticks 30 gives 280 % 180 = 100.
     */
    public static int energyRemainder;
    /**
     * Alert ticks left over after whole 600-tick units, set in restoreStats the same way as
     * energyRemainder.
     */
    public static int alertRemainder;
    /**
     * Holds the stored "save_time" once restoreSettings finds one with an unchanged device;
     * otherwise it keeps the long default of 0.
     */
    private static long saveTime;
    /**
     * The same name serves as the plain legacy file and as its encrypted rewrite from
     * migrateLegacySave; importPlayerData picks the reader from its version argument.
     */
    private static String statesFile = "playerStates.amf";
    /**
     * Combined with a location id and ".amf" by migrateJobs, for example "playerJobs7.amf" for
     * location 7.
     */
    private static String jobsPrefix = "playerJobs";
    private static String questsFile = "playerQuests.amf";
    private static String inventoryFile = "playerInventory.amf";
    private static String weaponsFile = "playerWeapons.amf";
    private static String itemsFile = "playerItems.amf";
    private static String chattingFile = "playerChatting.amf";
    /**
     * Combined with a location id and ".amf" by migrateBosses, in the same way as jobsPrefix.
     */
    private static String bossesPrefix = "playerBosses";
    private static String purchasesFile = "playerPurchases.amf";
    /**
     * Preloader message index, advanced by syncQuests. The guard there lets it reach at most 19,
     * and nothing resets it.
     */
    private static int progressLevel = 11;
    /**
     * Set when the stored device value differs from the current hash; the load methods that check
     * it then leave game state untouched.
     */
    private static boolean deviceChanged = false;

    /**
     * Deserializes one object from an app-private file and casts it to Map. Any exception,
     * including a missing file, a bad stream or a non-Map object, is swallowed and gives null,
     * which every caller treats as nothing to import.
     */
    @SuppressWarnings("unchecked")
    private static Map<?, ?> readMap(String name, Context context) {
        Map<?, ?> map = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    context.openFileInput(name));
            map = (Map<?, ?>) ois.readObject();
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * Needs database assigned. When the device is unchanged it restores mode, save time and the
     * two sound switches; otherwise it forces mode 110 and skips everything else.
     */
    public static void restoreSettings() {
        Object device = database.getProgress("device", false);
        if (device != null) {
            // A missing device entry counts as unchanged, so saves without a stored hash are
            // restored normally. The stored value is cast to Double before the comparison.
            if (device != null && ((Double) device).doubleValue() != AlarmBroadcastReciever.computeDeviceHash()) {
                deviceChanged = true;
            }
        }
        if (!deviceChanged) {
            Object o = database.getProgress("last_level", false);
            if (o != null) {
                // Without a stored last level the mode defaults to 110.
                Game.instance.setMode(((Integer) o).intValue());
            } else {
                Game.instance.setMode(110);
            }
            Object time = database.getProgress("save_time", false);
            if (time != null) {
                // Only overwritten when present, so saveTime keeps its earlier value if the key is
                // absent.
                saveTime = (Long) time;
            }
            Object enabled = database.getProgress("music_enabled", true);
            if (enabled != null) {
                // The sound setting and the bottom bar's toggle are set from the same value so
                // they agree; an absent value means enabled for both.
                SoundManager.setMusicEnabled(((Boolean) enabled).booleanValue());
                HudManager.getInstance().getBottomBar().primaryButton.setChecked(((Boolean) enabled).booleanValue());
            } else {
                SoundManager.setMusicEnabled(true);
                HudManager.getInstance().getBottomBar().primaryButton.setChecked(true);
            }
            enabled = database.getProgress("sound_enabled", true);
            if (enabled != null) {
                SoundManager.setEffectsEnabled(((Boolean) enabled).booleanValue());
                HudManager.getInstance().getBottomBar().secondaryButton.setChecked(((Boolean) enabled).booleanValue());
            } else {
                SoundManager.setEffectsEnabled(true);
                HudManager.getInstance().getBottomBar().secondaryButton.setChecked(true);
            }
        } else {
            Game.instance.setMode(110);
        }
    }

    /**
     * Copies the stored job flags for one location onto the current level's jobs with matching
     * keys. Keys with no matching job are skipped, and so is every key when the level, its data or
     * its jobs map is null.
     */
    public static void applyBooleanStates(int locationId) {
        if (!deviceChanged) {
            database.getDatabase().beginTransaction();
            Map<Integer, Boolean> jobs = database.getJobs(locationId);
            if (jobs != null && jobs.isEmpty() == false) {
                for (Map.Entry<Integer, Boolean> job : jobs.entrySet())
                    if (Game.instance.getLevel() != null
                            && Game.instance.getLevel().getLevelData() != null
                            && Game.instance.getLevel().getLevelData().getJobs() != null)
                        if (Game.instance.getLevel().getLevelData().getJobs().get(job.getKey()) != null)
                            Game.instance.getLevel().getLevelData().getJobs()
                                    .get(job.getKey()).setFlag(job.getValue().booleanValue());
            }
            database.getDatabase().setTransactionSuccessful();
            database.getDatabase().endTransaction();
        }
    }

    /**
     * Reads statesFile as a plain serialized Map, deletes it, and if the read succeeded writes the
     * same Map back under the same name, encrypted with AES and the key from Quest.buildKey.
     * readEncrypted reverses exactly this, so both must use the same key source and
     * transformation.
     */
    public static void migrateLegacySave(Context context) {
        @SuppressWarnings("unchecked")
        Map<Object, Object> map = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    context.openFileInput(statesFile));
            map = (Map<Object, Object>) ois.readObject();
            ois.close();
        } catch (Exception e) {
        }
        // The delete runs whether or not the read worked, so afterwards the file holds either the
        // encrypted form or nothing.
        context.deleteFile(statesFile);

        if (map != null) {
            String file = statesFile;
            try {
                ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(outByteStream);
                oos.flush();
                outByteStream.flush();
                // The Map is serialized into memory first, because the cipher needs the whole byte
                // array for doFinal.
                oos.writeObject(map);
                byte[] data = outByteStream.toByteArray();
                oos.close();
                outByteStream.close();

                // encrypt
                byte[] rawKey = Quest.buildKey();
                // Must match the transformation string in readEncrypted, or the file will not
                // decrypt.
                Cipher cipher = Cipher.getInstance("AES");
                SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                byte[] encrypted = cipher.doFinal(data);

                FileOutputStream fos = context.openFileOutput(file,
                        Context.MODE_PRIVATE);
                fos.write(encrypted);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Logger.debug("DD", "Error", e);
            }
        }
    }

    /**
     * Reads "playerJobs<id>.amf" and stores each key's flag for that location through saveFlag.
     * Keys are cast to String, and each value's text is parsed with Boolean.parseBoolean, so
     * anything other than "true" (ignoring case) is saved as false. A missing or unreadable file
     * returns early.
     */
    private static void migrateJobs(Context context, int locationID) {
        Map<?, ?> map = readMap(
                new StringBuilder(String.valueOf(jobsPrefix)).append(
                        locationID).append(".amf").toString(), context);
        if (map == null) {
            return;
        }
        // The "device" entry is dropped so it is not stored as a job flag.
        if (map.get("device") != null)
            map.remove("device");

        Set<? extends Map.Entry<?, ?>> data = map.entrySet();
        for (Map.Entry<?, ?> j : data)
            database.saveFlag(((String) j.getKey()).toString(),
                    String.valueOf(locationID),
                    Boolean.parseBoolean(j.getValue().toString()));
    }

    /**
     * One-shot import of every legacy file into the store, inside one transaction. Each source is
     * optional: a file that reads as null, or as the wrong type where a type is checked, is
     * skipped. version chooses how statesFile is read: only "0012" uses the encrypted reader.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void importPlayerData(Context context, String version) {
        database = PlayerSaveData.getInstance(context);
        database.getDatabase().beginTransaction();

        // The four purchase values are queued as-is; restorePurchases later casts them to Long,
        // Map, Map and Boolean.
        Map jo = readMap(purchasesFile, context);
        if (jo != null) {
            database.queueProgressSave("last_purchase", jo.get("last_purchase"));
            database.queueProgressSave("donator", jo.get("donator"));
            database.queueProgressSave("market", jo.get("market"));
            database.queueProgressSave("bank", jo.get("bank"));
        }

        Map root = readMap(inventoryFile, context);
        if (root != null) {
            // The Integer.MIN_VALUE entry is dropped so that the loop below only sees per-item
            // maps, each with "id" and "count".
            if (root.get(Integer.MIN_VALUE) != null)
                root.remove(Integer.MIN_VALUE);

            Set<Map.Entry> s = root.entrySet();
            for (Map.Entry e : s) {
                Map vm = (Map) e.getValue();
                // Stores count under the id's text. syncPlayerState later writes live item counts
                // through the same saveQuestIndex call.
                if (vm != null)
                    database.saveQuestIndex(vm.get("id").toString(),
                            (Integer) vm.get("count"));
            }
        }

        Object o = readObject2(weaponsFile, context);
        // The instanceof test keeps a file holding some other type from reaching the Integer loop;
        // each id's text is passed to deleteProgress.
        if (o != null && o instanceof HashSet<?>) {
            HashSet<Integer> weapons = (HashSet<Integer>) o;
            for (Integer w : weapons)
                if (w != null) {
                    database.deleteProgress(w.toString());
                }
        }

        o = readObject2(itemsFile, context);
        if (o != null && o instanceof HashSet<?>) {
            HashSet<Integer> items = (HashSet<Integer>) o;
            for (Integer item : items)
                if (item != null) {
                    // Each item id's text is passed to deleteEntry.
                    database.deleteEntry(item.toString());
                }
        }

        // The list position becomes the key: for example, [5, 9] gives saveIntValue("0", 5) and
        // saveIntValue("1", 9). syncPlayerState later hands the stored values to ChatManager.
        ArrayList<Object> arrayList = readList(chattingFile, context);
        if (arrayList != null) {
            int index = 0;
            for (Object i : arrayList) {
                database.saveIntValue(String.valueOf(index), (Integer) i);
                index++;
            }
        }

        Map quests = readMap(questsFile, context);
        if (quests != null && !quests.isEmpty()) {
            if (quests.get("device") != null)
                quests.remove("device");

            // The outer map holds groups; each group maps a quest key to a task record with
            // "done", "taken" and a nested "tasks" map.
            Iterator<?> iterator = quests.entrySet().iterator();
            while (iterator.hasNext()) {
                Map questAsStep = (Map) ((Map.Entry) iterator.next()).getValue();
                Set tasks = questAsStep.entrySet();
                for (Object object : tasks) {
                    Map.Entry entry = (Map.Entry) object;
                    Map task = (Map) entry.getValue();

                    // "done" is cast straight to Boolean, while "taken" is parsed from its text,
                    // so any non-"true" taken value is stored as false.
                    database.saveBooleanPair(
                            (String) entry.getKey(),
                            (Boolean) task.get("done"),
                            Boolean.parseBoolean(task.get("taken").toString()));

                    Map taskData = (Map) task.get("tasks");
                    Set taskEntries = taskData.entrySet();

                    // Task positions restart at 0 for every quest and follow the iteration order
                    // of that quest's "tasks" map. syncQuests looks them up again by these Integer
                    // positions.
                    int index = 0;
                    for (Object object1 : taskEntries) {
                        Map.Entry entry1 = (Map.Entry) object1;
                        Map field = (Map) entry1.getValue();

                        database.saveFlagPair(
                                (String) entry.getKey(),
                                String.valueOf(index),
                                Boolean.parseBoolean(field.get("isDone").toString()),
                                false, (Integer) field.get("count"));
                        index++;
                    }

                }
            }
        }

        Map stat = null;
        // Every version other than "0012" reads the plain form; "0012" reads the form
        // migrateLegacySave writes.
        if (!version.equals("0012"))
            stat = readMap(statesFile, context);
        else
            stat = (Map) readEncrypted(statesFile, context);

        if (stat != null) {
            // Player values sit under "states", while device, lastLevel, time and the sound flags
            // sit in the top-level map.
            Map data = (Map) stat.get("states");

            database.queueProgressSave("isget", data.get("GETisGET"));
            // Numeric stats are parsed from text and passed through Crypt.Crypt before queueing;
            // restoreStats reads them back with a Long cast and Crypt.UnCrypt.
            database.queueProgressSave("exp",
                    Crypt.Crypt(Integer.parseInt(data.get("Experience")
                            .toString())));
            database.queueProgressSave("money2",
                    Crypt.Crypt(Integer.parseInt(data.get("FBMoney")
                            .toString())));
            database.queueProgressSave("level",
                    Crypt.Crypt(Integer.parseInt(data.get("Level")
                            .toString())));
            database.queueProgressSave("money1",
                    Crypt.Crypt(Integer.parseInt(data.get("Money")
                            .toString())));
            database.queueProgressSave("respect",
                    Crypt.Crypt(Integer.parseInt(data.get("Respects")
                            .toString())));
            database.queueProgressSave("resources",
                    Crypt.Crypt(Integer.parseInt(data.get("Resources")
                            .toString())));
            database.queueProgressSave("skillpoints",
                    Crypt.Crypt(Integer.parseInt(data.get("Skillpoints")
                            .toString())));
            database.queueProgressSave("last_day", (Calendar) data.get("LastDay"));
            // An absent UCODE or ICODE is stored as an empty string, not null.
            database.queueProgressSave(
                    "unique_code",
                    (data.get("UCODE") != null ? data.get("UCODE") : "")
                            .toString());
            database.queueProgressSave(
                    "inviter",
                    (data.get("ICODE") != null ? data.get("ICODE") : "")
                            .toString());
            database.queueProgressSave("stamina", Crypt.Crypt(Integer
                    .parseInt(data.get("Stamina").toString())));
            database.queueProgressSave("skill_stamina", Crypt.Crypt(Integer
                    .parseInt(data.get("maxStamina").toString())));
            // game_level is stored as a plain Integer without Crypt, and restoreStats passes it
            // straight to setMode.
            database.queueProgressSave(
                    "game_level",
                    Integer.valueOf(Integer.parseInt(data.get("gameLevel")
                            .toString())));
            database.queueProgressSave("male", Boolean.valueOf(Boolean
                    .parseBoolean(data.get("Sex").toString())));
            database.queueProgressSave(
                    "user_id",
                    Integer.valueOf(Integer.parseInt(data.get("ID")
                            .toString())));
            database.queueProgressSave(
                    "like_fb",
                    Boolean.valueOf(Boolean.parseBoolean(data.get(
                            "LikeFacebook").toString())));
            database.queueProgressSave(
                    "follow_tw",
                    Boolean.valueOf(Boolean.parseBoolean(data.get(
                            "FollowTwitter").toString())));
            database.queueProgressSave("zoom", data.get("zoom"));

            // Only TattooType names present in the map are saved, each under "reputation" plus the
            // name.
            Map map = (Map) data.get("Reputation");
            for (TattooType tt : TattooType.values())
                if (map.get(tt.getName()) != null)
                    database.queueProgressSave("reputation" + tt.getName(), map.get(tt.getName()));

            map = (Map) data.get("Masteries");
            for (StatType t : StatType.values())
                if (map.get(t.getKey()) != null)
                    database.queueProgressSave("mastery" + t.getKey(), map.get(t.getKey()));

            map = (Map) data.get("UpgredableStats");
            // Unlike Reputation and Masteries, this map is checked for null, and each skill is
            // saved only if present.
            if (map != null) {
                if (map.get(SkillType.Attack.getName()) != null)
                    database.queueProgressSave(
                            "skill_attack",
                            Crypt.Crypt((Integer) map.get(SkillType.Attack
                                    .getName())));
                if (map.get(SkillType.Energy.getName()) != null)
                    database.queueProgressSave(
                            "skill_energy",
                            Crypt.Crypt((Integer) map.get(SkillType.Energy
                                    .getName())));
            }

            database.queueProgressSave("alert_flags", data.get("AlertFlags"));
            database.queueProgressSave("fighting_slots", data.get("FightingSlots"));
            database.queueProgressSave("auto_mode", data.get("AutoMode"));
            database.queueProgressSave("active_slot", data.get("ActiveSlot"));
            database.queueProgressSave("tutorial_step", data.get("Tutor"));

            database.queueProgressSave("time_alert", data.get("AlertTime"));
            database.queueProgressSave("time_energy", data.get("EnergyTime"));

            // Energy and alert share one try block, so an absent or non-numeric Energy skips the
            // alert save too; the rest of the import continues.
            try {
                database.queueProgressSave("energy",
                        Crypt.Crypt(Integer.parseInt(data.get("Energy").toString())));
                database.queueProgressSave(
                        "alert",
                        Crypt.Crypt(Integer.parseInt(data
                                .get("AttentionOfPolice")
                                .toString())));
            } catch (Exception e) {
            }

            database.queueProgressSave("quest_number", data.get("QuestNumber"));
            database.queueProgressSave("finished_day", data.get("finishedDay"));
            database.queueProgressSave("current_daily", data.get("DailyQuest"));
            database.queueProgressSave("daily_task_progress",
                    data.get("taskProgress"));
            database.queueProgressSave("daily_count", data.get("DailytasksCount"));
            database.queueProgressSave("tutor_quest_box", data.get("tutorQuestBox"));
            database.queueProgressSave("tutor_map_2", data.get("tutorMap2"));
            // The device value is copied so that restoreSettings can compare it with the current
            // hash after the import.
            database.queueProgressSave("device", stat.get("device"));
            // If lastLevel is absent or not numeric, save_time is skipped as well, since it comes
            // later in the same try.
            try {
                database.queueProgressSave("last_level",
                        Integer.valueOf(Integer.parseInt(stat.get("lastLevel").toString())));
                database.queueProgressSave("save_time", Long.valueOf(Long.parseLong(stat
                        .get("time").toString())));
            } catch (Exception e) {
            }
            database.queueProgressSave("music_enabled", stat.get("music_enabled"));
            database.queueProgressSave("sound_enabled", stat.get("sound_enabled"));
        }

        // Location ids 0 to 199 are tried; each per-location jobs or bosses file that does not
        // exist is skipped quietly.
        for (int i = 0; i < 200; ++i) {
            migrateJobs(context, i);
            migrateBosses(context, i);
        }

        database.getDatabase().setTransactionSuccessful();
        database.getDatabase().endTransaction();
    }

    /**
     * Same as readMap, but casts to ArrayList; any failure gives null.
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<Object> readList(String name, Context context) {
        ArrayList<Object> map = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    context.openFileInput(name));
            map = (ArrayList<Object>) ois.readObject();
        } catch (Exception e) {
        }

        return map;
    }

    /**
     * Pushes stored inventory and chat ids into the live player, then restores the three id sets
     * and the stats. It does nothing after a device change. restoreStats opens its own
     * transaction, nested inside this one.
     */
    public static void syncPlayerState() {
        if (!deviceChanged) {
            database.getDatabase().beginTransaction();
            Map<Integer, Integer> inventory = database.getInventory();
            if (inventory != null && !inventory.isEmpty()) {
                for (Map.Entry<Integer, Integer> entry : inventory.entrySet()) {
                    ItemManager data = Game.instance.getLevel().getPlayer().getItemManager();

                    Integer id = entry.getKey();
                    Integer camt = entry.getValue();
                    // An existing slot gets only its count updated; an unknown id gets a new
                    // ItemSlot with the stored count.
                    if (data.items.containsKey(id)) {
                        data.items.get(id).setCount(camt);
                    } else {
                        data.items.put(id, new ItemSlot(id, camt));
                    }
                    // Writes back the count the slot now holds, keyed by the id's text.
                    PlayerSaveData.getExistingInstance().saveQuestIndex(
                            String.valueOf(id), data.getItem(id).getCount());
                    data.items.get(id);
                }
            }
            Map<Integer, Integer> chatting = database.getChatting();
            if (chatting != null && !chatting.isEmpty()) {
                // The ids keep the order in which the stored map returns its values.
                ChatManager.getInstance().setIds(
                        new ArrayList<Integer>(chatting.values()));
            }
            restoreUnlockedIds();
            restoreKnownIds();
            restoreEncounteredIds();
            restoreStats();

            database.getDatabase().setTransactionSuccessful();
            database.getDatabase().endTransaction();
        }
    }

    /**
     * Applies stored per-type values for one location to Npc and Personage objects among the
     * Placeable2 objects, holding the object manager's lock while it walks the list. Objects whose
     * type id has no stored value keep their current value.
     */
    public static void applyObjectValues(int locationID) {
        Map<Integer, Integer> map = database.getAi(locationID);
        if (map != null && map.isEmpty() == false) {
            Game.instance.getLevel().getObjectManager().lock.lock();

            for (GameObject object : Game.instance.getLevel().getObjectManager().getObjects())
                if (object instanceof Placeable2) {
                    // Npc is tested first, so an object that is both takes the Npc branch;
                    // saveObjectValues uses the same order.
                    if (object instanceof Npc) {
                        if (map.get(((Npc) object).getTypeId()) != null)
                            ((Npc) object).setCurrentValue(map.get(((Npc) object).getTypeId()));
                    } else if ((object instanceof Personage)) {
                        if (map.get(((Personage) object).getTypeId()) != null)
                            ((Personage) object).setCurrentValue(map.get(((Personage) object).getTypeId()));
                    }
                }
            Game.instance.getLevel().getObjectManager().lock.unlock();
        }
    }

    /**
     * Reads "playerBosses<id>.amf" and stores each entry through saveAi, the call saveObjectValues
     * uses for live values. Keys are stringified and values cast to Integer. An absent or empty
     * map returns early.
     */
    private static void migrateBosses(Context context, int locationID) {
        Map<?, ?> map = readMap(
                new StringBuilder(String.valueOf(bossesPrefix)).append(
                        locationID).append(".amf").toString(), context);

        if (map == null || map.isEmpty() == true) {
            return;
        }

        Set<? extends Map.Entry<?, ?>> data = map.entrySet();
        for (Map.Entry<?, ?> boss : data) {
            database.saveAi(String.valueOf(boss.getKey()), String.valueOf(locationID),
                    (Integer) boss.getValue());
        }

    }

    /**
     * Same as readMap without a cast; callers check the type themselves.
     */
    private static Object readObject2(String name, Context context) {
        Object o = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    context.openFileInput(name));
            o = ois.readObject();
        } catch (Exception e) {
        }

        return o;
    }

    /**
     * Rebuilds each stored building as a ContractSprite. The "id" must have the form "<a>_<b>":
     * for example, "12_3" gives constructor type 12 and setId(3). "flipped" must be present as a
     * Boolean, and the coordinates as Integers.
     */
    public static void restoreBuildings() {
        @SuppressWarnings("unchecked")
        ArrayList<Map<String, Object>> buildings = (ArrayList<Map<String, Object>>) (ArrayList<?>) database.getHomeBuildings();
        if (buildings != null && !buildings.isEmpty()) {
            for (Map<String, Object> map : buildings) {
                String id = map.get("id").toString();
                int real = Integer.parseInt(id.split("_")[0]);
                int buildingId = Integer.parseInt(id.split("_")[1]);
                Object level = map.get("value");
                boolean rotated = (Boolean) map.get("flipped");

                TileCoord c = new TileCoord();
                c.x = (Integer) map.get("coord_x");
                c.y = (Integer) map.get("coord_y");

                ContractSprite cs = new ContractSprite(real, c);
                // A stored flipped value toggles the new sprite once, before it is moved onto its
                // tile.
                if (rotated)
                    cs.toggleSelected();

                cs.moveToTile();
                cs.setId(buildingId);
                // A null or empty "value" leaves the sprite's default level; anything else must be
                // an Integer.
                if (level != null && !level.toString().equals(""))
                    cs.setLevel((Integer) level);

                // The full "a_b" id string is passed on, not the parsed parts.
                BonusManager.forEachActive(id, cs);
            }
        }
    }

    /**
     * Saves each Npc's or Personage's current value for this location, keyed by type id, under the
     * object manager's lock. The transaction is ended in finally, so it closes even if saving
     * throws.
     */
    public static void saveObjectValues(int location) {
        database.getDatabase().beginTransaction();
        try {
        Game.instance.getLevel().getObjectManager().lock.lock();

        for (GameObject object : Game.instance.getLevel().getObjectManager().getObjects())
            if (object instanceof Placeable2) {
                if (object instanceof Npc) {
                    PlayerSaveData.getExistingInstance().saveAi(
                            String.valueOf(((Npc) object).getTypeId()),
                            String.valueOf(location),
                            ((Npc) object).getCurrentValue());
                } else if ((object instanceof Personage)) {
                    PlayerSaveData.getExistingInstance().saveAi(
                            String.valueOf(((Personage) object).getTypeId()),
                            String.valueOf(location),
                            ((Personage) object).getCurrentValue());
                }
            }

        Game.instance.getLevel().getObjectManager().lock.unlock();
        database.getDatabase().setTransactionSuccessful();
        } finally {
        database.getDatabase().endTransaction();
        }
    }

    /**
     * Inverse of migrateLegacySave: reads the whole file, decrypts it with AES and the key from
     * Quest.buildKey, and deserializes one object. Any failure is logged and gives null.
     */
    private static Object readEncrypted(String path, Context context) {
        Object o = null;
        try {
            FileInputStream fis = context.openFileInput(path);
            // available() is used as the file length, so the entire file is read in one call.
            byte[] fileBytes = new byte[fis.available()];
            fis.read(fileBytes);
            fis.close();

            // decrypt
            byte[] rawKey = Quest.buildKey();
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(fileBytes);

            // convert decrypted bytes to an object
            ByteArrayInputStream bais = new ByteArrayInputStream(decrypted);
            ObjectInputStream ois = new ObjectInputStream(bais);

            o = ois.readObject();
        } catch (Exception e) {
            Logger.debug("DD", "Error", e);
            return null;
        }

        return o;
    }

    /**
     * Copies purchase and market state from the store into the static fields. If any value has an
     * unexpected type, the catch resets lastPurchaseTime to the current time; fields already
     * assigned before the failure keep their new values.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void restorePurchases() {
        try {
            Object o = database.getProgress("last_purchase", false);
            if (o != null)
                PurchaseProcessor.lastPurchaseTime = (Long) o;
            o = database.getProgress("bank", false);
            if (o != null)
                MarketManager.bankSales = (Map) o;
            o = database.getProgress("market", false);
            if (o != null)
                MarketManager.marketSales = (Map) o;
            o = database.getProgress("donator", true);
            if (o != null)
                PurchaseProcessor.donator = (Boolean) o;

        } catch (Exception e) {
            PurchaseProcessor.lastPurchaseTime = System.currentTimeMillis();
        }
    }

    /**
     * BonusManager.saveAll and saveObjectValues run first, each outside the transaction below,
     * which then queues fight, timer, view and level state. The transaction is ended in finally.
     */
    public static void savePlayerState(int location_id) {
        BonusManager.saveAll();
        saveObjectValues(location_id);

        database.getDatabase().beginTransaction();
        try {
        ArrayList<Integer> slots = new ArrayList<Integer>();

        // One entry per fight slot, with null for an empty slot so positions survive; restoreStats
        // rebuilds them into an Artifact[5] in the same order.
        for (Artifact artifact : FightManager.getInstance().getItems())
            slots.add((artifact != null ? artifact.artifactId : null));

        database.queueProgressSave("fighting_slots", slots);
        database.queueProgressSave("auto_mode", FightManager.getInstance().isAutoMode());
        database.queueProgressSave("active_slot", FightManager.getInstance().getSelectedSlot());
        // Stored as 180 minus the block's value. restoreStats adds it to the tick count from
        // Paths.boostPref before taking "% 180" and "/ 180".
        database.queueProgressSave("time_energy", 180 - EnergyBlock.energy);
        // Stored as 600 minus countdownLeft and read back in restoreStats as alertTicks for the
        // "% 600" and "/ 600" arithmetic.
        database.queueProgressSave("time_alert", 600 - AlertBlock.countdownLeft);
        database.queueProgressSave("zoom", Game.instance.zoomFactor);
        // Day of year; restoreStats passes it to DayChecker.shouldReset to decide whether the
        // daily quest carries over.
        database.queueProgressSave("finished_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        database.queueProgressSave("save_time", System.currentTimeMillis());
        // The extra level id wins when it is not null; otherwise the plain level id is saved.
        database.queueProgressSave("last_level",
                (Game.instance.getLevel().getExtraLevelId() == null ? Game.instance.getLevel()
                        .getLevelId() : Game.instance.getLevel().getExtraLevelId()));
        database.queueProgressSave("music_enabled", SoundManager.isMusicEnabled());
        database.queueProgressSave("sound_enabled", SoundManager.isEffectsEnabled());
        // The next restoreSettings compares this value; any difference makes it skip the stored
        // state.
        database.queueProgressSave("device", AlarmBroadcastReciever.computeDeviceHash());
        // restoreStats passes this to ContractSprite.setNextId, so new building ids continue from
        // here.
        database.queueProgressSave("building_max_id", ContractSprite.getNextId());
        database.getDatabase().setTransactionSuccessful();
        } finally {
        database.getDatabase().endTransaction();
        }
    }

    /**
     * Adds each stored weapon id to the player's listOne. The ids are added to whatever the list
     * already holds.
     */
    public static void restoreUnlockedIds() {
        Set<Integer> weapons = database.getWeapons();
        if (weapons != null && weapons.isEmpty() == false) {
            for (Integer i : weapons)
                Game.instance.getLevel().getPlayer().appearance.listOne.add(i);
        }
    }

    /**
     * Under a lock on QuestManager.questGroups, sets each quest's started and running flags and
     * its tasks' progress from the stored record for its quest number. It does nothing after a
     * device change.
     */
    public static void syncQuests() {
        if (!deviceChanged) {
            synchronized (QuestManager.questGroups) {
                Iterator<Map.Entry<Integer, Map<String, Quest>>> iterator = QuestManager.questGroups.entrySet().iterator();
                int counter = 0;

                while (iterator.hasNext()) {
                    Map.Entry<Integer, Map<String, Quest>> next = iterator.next();
                    Set<Map.Entry<String, Quest>> entrySet = next.getValue().entrySet();
                    for (Map.Entry<?, ?> element : entrySet) {
                        Map<?, ?> map = database.getQuests(((Quest) element
                                .getValue()).getQuestNumber());
                        if (map != null) {
                            ((Quest) element.getValue()).started = (Boolean) map
                                    .get("isdone");
                            ((Quest) element.getValue()).running = (Boolean) map
                                    .get("istaken");
                            int taskNum = 0;
                            for (Task task : ((Quest) element.getValue()).getTasks()) {
                                // The tasks map is looked up with an autoboxed Integer position,
                                // matching the positions assigned during import. A null or empty
                                // record leaves that task unchanged.
                                Object o = ((Map<?, ?>) map.get("tasks")).get(taskNum);
                                Map<?, ?> taskMap = (Map<?, ?>) o;

                                if (taskMap != null && !taskMap.isEmpty()) {
                                    task.progress = (Integer) taskMap.get("count");
                                    task.done = (Boolean) taskMap.get("isdone");
                                    task.active = (Boolean) taskMap.get("istaken");
                                }
                                ++taskNum;
                            }
                        }

                        // advance the loading progress every 20 quests
                        if (++counter > 20) {
                            if (Game.instance.preloader != null
                                    && progressLevel < 19)
                                Game.instance.preloader
                                        .showMessage(++progressLevel);
                            counter = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 until restoreSettings has found a stored save_time.
     */
    public static long getSaveTime() {
        return saveTime;
    }

    /**
     * Adds each stored item id to the player's listTwo.
     */
    private static void restoreKnownIds() {
        Set<Integer> items = database.getItems();
        if (items != null && items.isEmpty() == false) {
            for (Integer i : items)
                Game.instance.getLevel().getPlayer().appearance.listTwo.add(i);
        }
    }

    /**
     * Adds each stored building id to the player's listThree.
     */
    private static void restoreEncounteredIds() {
        Set<Integer> buildings = database.getBuildings();
        if (buildings != null && buildings.isEmpty() == false) {
            for (Integer i : buildings)
                Game.instance.getLevel().getPlayer().appearance.listThree.add(i);
        }
    }

    /**
     * Copies every stored player value into the live player and related singletons, inside its own
     * transaction. Encrypted numbers are cast to Long, decoded with Crypt.UnCrypt and narrowed to
     * int. Energy and alert are then advanced by the ticks counted since the save.
     */
    @SuppressWarnings("unchecked")
    private static void restoreStats() {
        database.getDatabase().beginTransaction();
        Object o = database.getProgress("isget", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setRewardsReceived((boolean[]) o);
        o = database.getProgress("exp", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setExp((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("money2", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setCoins((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("level", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setLevel((int) Crypt.UnCrypt((Long) o));
        // Runs even when no level was stored. The registry needs an entry for the player's current
        // level, looked up as a Long.
        Game.instance.getLevel().getPlayer().appearance.setScoreToLevel(LevelRegistry.getLevels()
                .get(Long.valueOf(Game.instance.getLevel().getPlayer().appearance.getLevel()))
                .getExp());

        o = database.getProgress("money1", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setGold((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("respect", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setRespect((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("resources", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setResources((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("skillpoints", false);
        // Skill points, skill stamina and the two skills are added to the current values rather
        // than set.
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.addSkillPoints((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("last_day", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setLastDay((Calendar) o);
        o = database.getProgress("unique_code", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setUniqueCode((o.toString()));
        o = database.getProgress("inviter", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setInviter((o.toString()));
        o = database.getProgress("stamina", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setStamina((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("skill_stamina", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.addSkillStamina((int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("game_level", false);
        // A stored game_level overrides the mode restoreSettings chose.
        if (o != null)
            Game.instance.setMode((Integer) o);
        o = database.getProgress("male", true);
        if (o != null)
            Game.instance.getLevel().getPlayer().setSelected(((Boolean) o).booleanValue());
        o = database.getProgress("user_id", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setUserId((Integer) o);
        o = database.getProgress("like_fb", true);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setLikeFb((Boolean) o);
        o = database.getProgress("follow_tw", true);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.setFollowTw((Boolean) o);
        o = database.getProgress("zoom", false);
        if (o != null)
            Game.instance.zoomFactor = (Float) o;
        for (TattooType tt : TattooType.values()) {
            o = database.getProgress("reputation" + tt.getName(), false);
            if (o != null) {
                Game.instance.getLevel().getPlayer().appearance.reputations.put(tt, (Integer) o);
                // The value just loaded is queued again under the same key, so the store keeps it
                // unchanged.
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "reputation" + tt.getName(),
                        Game.instance.getLevel().getPlayer().appearance.reputations.get(tt));
            }
        }
        for (StatType t : StatType.values()) {
            o = database.getProgress("mastery" + t.getKey(), false);

            if (o != null) {
                Game.instance.getLevel().getPlayer().appearance.masteries.put(t, (Integer) o);
                PlayerSaveData.getExistingInstance().queueProgressSave(
                        "mastery" + t.getKey(),
                        Game.instance.getLevel().getPlayer().appearance.masteries.get(t));
            }
        }
        o = database.getProgress("skill_attack", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.addSkill(SkillType.Attack, (int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("skill_energy", false);
        if (o != null)
            Game.instance.getLevel().getPlayer().appearance.addSkill(SkillType.Energy, (int) Crypt.UnCrypt((Long) o));
        o = database.getProgress("alert_flags", false);
        if (o != null) {
            AlertManager.restore((boolean[]) o);
        }
        o = database.getProgress("fighting_slots", false);
        if (o != null) {
            ArrayList<Integer> list = (ArrayList<Integer>) o;
            // Five slots are created. The stored list has one entry per FightManager item; for
            // example, [7, null, 3] fills slots 0 and 2 from the registry and leaves 1, 3 and 4
            // null. Ids the registry does not know also become null.
            Artifact[] items = new Artifact[5];
            int slot = 0;
            for (Integer i : list) {
                if (i == null || ArtifactRegistry.getArtifacts() == null
                        || ArtifactRegistry.getArtifacts().get(i) == null)
                    items[slot] = null;
                else
                    items[slot] = ArtifactRegistry.getArtifacts().get(i);
                ++slot;
            }
            FightManager.getInstance().setItems(items);
        }
        o = database.getProgress("auto_mode", true);
        if (o != null)
            FightManager.getInstance().forceAutoMode((Boolean) o);
        o = database.getProgress("active_slot", false);
        // An absent active slot is passed on as Integer.MIN_VALUE.
        FightManager.getInstance().setSelectedSlot(o != null ? (int)(Integer)o : Integer.MIN_VALUE);
        o = database.getProgress("tutorial_step", false);
        if (o != null) {
            Game.instance.getLevel().getPlayer().appearance.setTutorialStep(Crypt.UnCrypt((Long)o));
        }
        // read the stored tick count; the file is deleted afterwards in any case
        int saveSlot = 0;
        DataInputStream dis = null;
        try {
            // The file holds a boolean, a device double, a long, the int kept as saveSlot, another
            // double and 16 bytes. Only the device double and the int are used; a device mismatch
            // or any read error gives 0.
            dis = new DataInputStream(Game.instance.openFileInput(Paths.boostPref));
            dis.readBoolean();
            if (dis.readDouble() != AlarmBroadcastReciever.computeDeviceHash())
                throw new Exception();
            dis.readLong();
            saveSlot = dis.readInt();
            dis.readDouble();
            byte[] buffer = new byte[16];
            dis.read(buffer);
        } catch (Exception ex) {
            saveSlot = 0;
        }
        finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception ex) {
                }
            }
            Game.instance.deleteFile(Paths.boostPref);
        }
        o = database.getProgress("time_alert", false);
        int alertTicks = 0;
        if (o != null) alertTicks = (Integer)o;
        o = database.getProgress("time_energy", false);
        int energyTicks = 0;
        if (o != null) {
            energyTicks = ((Integer)o).intValue();
        }
        Game.instance.saveSlot = saveSlot;
        // Example: stored time_energy 30 and saveSlot 400 give 430 % 180 = 70 leftover ticks, and
        // 430 / 180 = 2 whole energy units for the step below.
        energyRemainder = (saveSlot + energyTicks) % 180;
        alertRemainder = (saveSlot + alertTicks) % 600;

        // With no stored energy the player starts at the energy skill value, and no regeneration
        // is added.
        int energy = (int)Game.instance.getLevel().getPlayer().appearance.getSkillValue(SkillType.Energy);
        o = database.getProgress("energy", false);
        if (o != null) {
            energy = (int)Crypt.UnCrypt((Long)o);
            // Regeneration is added only below the limit and then clamped. For example, limit 20,
            // stored 19 and 2 units give 21, which becomes 20.
            if (energy < Game.instance.getLevel().getPlayer().appearance.getSkillEnergyLimit()) {
                energy += (energyTicks + saveSlot) / 180;
                if (energy > Game.instance.getLevel().getPlayer().appearance.getSkillEnergyLimit())
                    energy = (int) Game.instance.getLevel().getPlayer().appearance.getSkillEnergyLimit();
            }
        }

        MarketManager.reset();
        Game.instance.getLevel().getPlayer().appearance.setEnergy(energy);
        int alert = 0;
        o = database.getProgress("alert", false);
        if (o != null) {
            alert = (int) Crypt.UnCrypt((Long)o);
            // Example: stored alert 3, saveSlot 1300 and alertTicks 0 give 1300 / 600 = 2, so
            // alert becomes 1. The result is floored at 0 below.
            alert -= (saveSlot + alertTicks) / 600;
        }
        Game.instance.getLevel().getPlayer().appearance.setAlert(alert < 0 ? 0 : alert);
        o = database.getProgress("quest_number", false);
        if (o != null) {
            QuestManager.questCount = (Integer)o;
        }
        o = database.getProgress("minigames", false);
        Log.d("AAA", o+" loading minigames");
        if (o != null) {
            Game.instance.getLevel().getPlayer().appearance.miniGames = (MiniGames)o;
            Log.d("AAA", Game.instance.getLevel().getPlayer().appearance.miniGames.getDiceProgress()+" loading minigames");
        }
        try {
            // The daily state is restored only when a current daily exists and shouldReset says
            // the saved finished day is still current. Any exception here leaves dailyCompleted
            // false, though currentDaily may already be set.
            if (database.getProgress("current_daily", false) != null && !DayChecker.shouldReset((Integer)database.getProgress("finished_day", false))) {
                QuestManager.currentDaily = (Integer)database.getProgress("current_daily", false);
                // A daily saved as -1 (finished: the null progress and counts saved with it are
                // not written, so the old ones stay) or with no stored progress or counts is
                // treated as completed.
                if (QuestManager.currentDaily == -1 || database.getProgress("daily_task_progress", false) == null ||
                        database.getProgress("daily_count", false) == null) {
                    QuestManager.dailyCompleted = true;
                } else {
                    QuestManager.setDailyProgress((boolean[])database.getProgress("daily_task_progress", false));
                    QuestManager.setDailyCounts((int[])database.getProgress("daily_count", false));
                }
            }
        } catch (Exception e) {
            QuestManager.dailyCompleted = false;
        }
        o = database.getProgress("tutor_quest_box", true);
        if (o != null) {
            PhoneBox.enabled = (Boolean)o;
        }
        o = database.getProgress("tutor_map_2", true);
        if (o != null) {
            MapWindow.tutorialEnabled = (Boolean)o;
        }
        o = database.getProgress("building_max_id", false);
        if (o != null) {
            ContractSprite.setNextId((Integer)o);
        }
        // Read with the same Boolean flag argument as the other boolean keys.
        o = database.getProgress("canBuild", true);
        // Only the presence of "canBuild" (saved when quest 383 starts) matters; its value is never read.
        if (o != null) {
            Game.instance.enableSkip();
        }
        // Commits the nested transaction; the outer one in syncPlayerState still has to end for
        // the writes to take effect.
        database.getDatabase().setTransactionSuccessful();
        database.getDatabase().endTransaction();
    }
}
