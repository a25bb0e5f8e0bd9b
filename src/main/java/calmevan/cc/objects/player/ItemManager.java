/*
 * Keeps the player's item stacks in a map from item id to ItemSlot, ordered by id, and writes a
 * stack's count to the save data whenever it changes. addItem creates or grows a stack,
 * consumeItem uses one unit after checking its count and, for a few ids, the current alert state,
 * and useItems repeats consumeItem. Using an item can grant energy. For the alert-bound ids it
 * also adds Outlaw mastery read from the level's job data and passes the player's alert value to
 * AlertManager. The shown code never removes a stack from the map, so hasItem stays true after a
 * count reaches zero.
 */
package calmevan.cc.objects.player;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.alert.CraftData;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.game.Game;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

public final class ItemManager
{
    /**
     * Public and mutable; writing to it directly skips the save calls that addItem and consumeItem
     * make.
     */
    public TreeMap<Integer, ItemSlot> items =
            new TreeMap<Integer, ItemSlot>();

    /**
     * Returns null for an id that has never been added.
     */
    public final ItemSlot getItem(Integer id)
    {
        return items.get(id);
    }

    /**
     * Grows the existing stack or creates one with addInt units, and returns the same slot object
     * that the map holds.
     */
    public final ItemSlot addItem(final Integer id, final Integer addInt)
    {
        if (items.containsKey(id))
        {
            items.get(id).addCount(addInt.intValue());
        }
        else
        {
            items.put(id, new ItemSlot(id, addInt));
        }
        // Refreshing the phone views is best effort: any exception is swallowed so the count is
        // still saved.
        try
        {
            PhoneManager.refreshAll((Map) null);
        }
        catch (final Exception ex)
        {
        }
        // The new count is saved under the item id as a string; for example, id 816 holding 2
        // units is stored as key "816" with value 2.
        PlayerSaveData
                .getExistingInstance()
                .saveQuestIndex(String.valueOf(id),
                getItem(id).getCount());
        return items.get(id);
    }

    /**
     * Calls consumeItem count times and ignores each result, so it returns true even when some or
     * all uses were refused; a count of 0 or less does nothing.
     */
    public final boolean useItems(final Integer addInt, final int count)
    {
        for (int i = 0; i < count; i++)
        {
            consumeItem(addInt);
        }
        return true;
    }

    /**
     * Missing ids count as 0, which lets consumeItem refuse unknown ids without a null check.
     */
    public final int getItemCount(final Integer id)
    {
        return (items.containsKey(id) ? items.get(id).getCount()
                : 0);
    }

    /**
     * Tests only for a key; a stack used down to 0 keeps its key, so this can be true while
     * getItemCount returns 0.
     */
    public final boolean hasItem(final Integer addInt)
    {
        return items.containsKey(addInt);
    }

    /**
     * Uses one item of the given id. Returns false without using it when none
     * is left or when the alert state does not allow it.
     */
    public final boolean consumeItem(final Integer addInt)
    {
        // The finally block saves the count on every exit, including the refusals below, so a
        // refused use rewrites the unchanged count.
        try
        {
            boolean isResult = true;
            if (getItemCount(addInt) <= 0)
            {
                isResult = false;
                return isResult;
            }
            // Ids 816, 818, 819 and 820 are bound to alert states. 820 needs a mid alert and then
            // only passes through. 816, 818 and 819 need a low, mid and critical alert, and each
            // adds Outlaw mastery taken from jobs 1000, 1001 and 1002 before the item is used.
            if (addInt == 816 || addInt == 818 || addInt == 819
                    || addInt == 820)
            {
                switch (addInt)
                {
                    case 820:
                        if (!AlertManager.isMidAlert())
                        {
                            isResult = false;
                            return isResult;
                        }
                        break;
                    case 819:
                        if (AlertManager.isCriticalAlert())
                        {
                            // Walks job 1002's "job" drop state to its "craft" category and that
                            // category's "craft5" entry. A null at any step yields 0, so a missing
                            // job or entry still uses the item and adds 0 mastery.
                            final int useAddInt =
                                    Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1002) == null
                                    ? 0
                                    : ((PlayerSlot) Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1002))
                                    .getDropStates().get(
                                                    "job") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                    .getLevel().getLevelData()
                                                    .getJobs().get(1002))
                                                    .getDropStates()
                                                    .get("job")).categories
                                                    .get("craft") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                            .getLevel().getLevelData()
                                                            .getJobs().get(1002))
                                                            .getDropStates()
                                                            .get("job")).categories
                                                            .get("craft")
                                                            .get("craft5") == null
                                    ? 0
                                    : ((Integer) ((CraftData) ((PlayerSlot) Game.instance
                                            .getLevel().getLevelData().getJobs().get(1002))
                                            .getDropStates().get("job")).categories
                                            .get("craft").get("craft5")).intValue();
                            // A failure while adding mastery is logged and does not stop the item
                            // from being used.
                            try
                            {
                                Game.instance
                                        .getLevel()
                                        .getPlayer().appearance
                                        .addMastery(StatType.Outlaw, useAddInt);
                            }
                            catch (final Exception ex)
                            {
                                Logger.error("Error", ex.toString(), ex);
                            }
                            // Passes the player's alert value, read after the mastery change, to
                            // AlertManager.
                            AlertManager.changeAlert((int) Game.instance
                                    .getLevel()
                                    .getPlayer().appearance.getAlert());
                        }
                        else
                        {
                            // Outside a critical alert the item is refused and its count is kept.
                            isResult = false;
                            return isResult;
                        }
                        break;
                    case 818:
                        if (AlertManager.isMidAlert())
                        {
                            // Same lookup as for 819, but read from job 1001; any missing link
                            // gives 0.
                            final int useAddInt =
                                    Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1001) == null
                                    ? 0
                                    : ((PlayerSlot) Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1001))
                                    .getDropStates().get(
                                                    "job") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                    .getLevel().getLevelData()
                                                    .getJobs().get(1001))
                                                    .getDropStates()
                                                    .get("job")).categories
                                                    .get("craft") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                            .getLevel().getLevelData()
                                                            .getJobs().get(1001))
                                                            .getDropStates()
                                                            .get("job")).categories
                                                            .get("craft")
                                                            .get("craft5") == null
                                    ? 0
                                    : ((Integer) ((CraftData) ((PlayerSlot) Game.instance
                                            .getLevel().getLevelData().getJobs().get(1001))
                                            .getDropStates().get("job")).categories
                                            .get("craft").get("craft5")).intValue();
                            try
                            {
                                Game.instance
                                        .getLevel()
                                        .getPlayer().appearance
                                        .addMastery(StatType.Outlaw, useAddInt);
                            }
                            catch (final Exception ex)
                            {
                                Logger.error("Error", ex.toString(), ex);
                            }
                            AlertManager.changeAlert((int) Game.instance
                                    .getLevel()
                                    .getPlayer().appearance.getAlert());
                        }
                        else
                        {
                            // Outside a mid alert the item is refused and its count is kept.
                            isResult = false;
                            return isResult;
                        }
                        break;
                    case 816:
                        if (AlertManager.isLowAlert())
                        {
                            // Same lookup again, read from job 1000; any missing link gives 0.
                            final int useAddInt =
                                    Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1000) == null
                                    ? 0
                                    : ((PlayerSlot) Game.instance
                                    .getLevel()
                                    .getLevelData().getJobs().get(1000))
                                    .getDropStates().get(
                                                    "job") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                    .getLevel().getLevelData()
                                                    .getJobs().get(1000))
                                                    .getDropStates()
                                                    .get("job")).categories
                                                    .get("craft") == null
                                    ? 0
                                    : ((CraftData) ((PlayerSlot) Game.instance
                                                            .getLevel().getLevelData()
                                                            .getJobs().get(1000))
                                                            .getDropStates()
                                                            .get("job")).categories
                                                            .get("craft")
                                                            .get("craft5") == null
                                    ? 0
                                    : ((Integer) ((CraftData) ((PlayerSlot) Game.instance
                                            .getLevel().getLevelData().getJobs().get(1000))
                                            .getDropStates().get("job")).categories
                                            .get("craft").get("craft5")).intValue();
                            try
                            {
                                Game.instance
                                        .getLevel()
                                        .getPlayer().appearance
                                        .addMastery(StatType.Outlaw, useAddInt);
                            }
                            catch (final Exception ex)
                            {
                                Logger.error("Error", ex.toString(), ex);
                            }
                            AlertManager.changeAlert((int) Game.instance
                                    .getLevel()
                                    .getPlayer().appearance.getAlert());
                        }
                        else
                        {
                            // Outside a low alert the item is refused and its count is kept.
                            isResult = false;
                            return isResult;
                        }
                        break;
                }
            }
            // The energy is given and the count drops only after every check above has passed.
            // boost == 1 passes setMax, which lets the gain exceed skillEnergy.
            if (getItem(addInt).getItem().hasEnergy())
            {
                Game.instance
                        .getLevel()
                        .getPlayer().appearance
                        .addEnergy(getItem(addInt).getItem().energy,
                                getItem(addInt).getItem().boost == 1);
            }
            // Removes one unit; the key stays in the map even when this reaches 0.
            items.get(addInt).addCount(-1);
        }
        finally
        {
            PlayerSaveData.getExistingInstance().saveQuestIndex(
                    String.valueOf(addInt),
                    getItemCount(addInt));
        }
        return true;
    }
}
