/*
 * Presents an ItemData as a BuildingData entry: ids, image, title and prerequisites are read
 * through to the backing ItemData, while costs and limits are public fields that the constructor
 * presets and callers may change. Several interface methods return fixed values (0 or null).
 * Entries sort by compareRank, so a sorted list groups them by level requirement and then by cost.
 */
package calmevan.cc.objects.info;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.game.Game;
import calmevan.cc.huds.buildmenu.BuildingData;
import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.BonusManager;
import calmevan.cc.land.TimedBonus;
import calmevan.shop.ItemState;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

/**
 * Exposes item data as BuildingData.
 */
public final class ItemEntry implements Comparable, BuildingData {
	public int costMoney;

	public int costGold;

	public Map<StatType, Integer> countsByKind;

	public Map<TattooType, Integer> countsByType;

	public int deleteMoney;

	public int level;

	public Map<Integer, Integer> unlockLevels;

	public int moveMoney;

	public int stage;

	public int levelRequirement;

	public int maxLevel;

	private ItemData info;

	public ItemEntry(ItemData itemInfo) {
		this.info = itemInfo;
		this.costMoney = 5;
		this.costGold = 10;
		this.moveMoney = 5;
		this.levelRequirement = 3;
		this.maxLevel = 100;
		// TreeMap keys must be Comparable, so StatType and TattooType keys are kept in their
		// natural order.
		this.countsByKind = new TreeMap<StatType, Integer>();
		this.countsByType = new TreeMap<TattooType, Integer>();
		this.deleteMoney = 0;
		this.level = 0;
		this.stage = 1;
		this.unlockLevels = new TreeMap<Integer, Integer>();
	}

	private static int diffOrOne(int a, int b) {
		// Never returns 0: equal values give 1, so two entries with the same requirement and cost
		// never compare as equal; 7 against 3 gives 4.
		return a - b != 0 ? a - b : 1;
	}

	/**
	 * Orders by levelRequirement first. Within an equal requirement, entries without positive costGold
	 * come first and are ranked by costMoney; the rest are ranked by costGold. Example: costGold 10
	 * against 4 gives 6.
	 */
	private int compareRank(ItemEntry other) {
		// Stays 1 when this entry has gold and the other hasn't, and when an exception, such as
		// one from a null other, is caught and logged.
		int result = 1;
		try {
			if (this.levelRequirement == other.levelRequirement) {
				boolean thisHasGold = this.costGold > 0;
				boolean otherHasGold = other.costGold > 0;
				if (thisHasGold && otherHasGold) {
					result = diffOrOne(this.costGold, other.costGold);
				}
				else if (!thisHasGold && !otherHasGold) {
					result = diffOrOne(this.costMoney, other.costMoney);
				}
				else if (!thisHasGold) {
					result = -1;
				}
			}
			else if (this.levelRequirement - other.levelRequirement != 0) {
				// Example: requirement 2 against 5 gives -3, so lower requirements sort first.
				result = this.levelRequirement - other.levelRequirement;
			}
		}
		catch (Exception e) {
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
		}
		return result;
	}

	public final boolean isEmpty() {
		// True when BonusManager has no definitions, null or empty, for this item's level id.
		ArrayList<BonusDefinition> bonuses = BonusManager.getDefinitionsByLevel(info.level);
		return bonuses == null || bonuses.size() <= 0;
	}

	@Override
	public final String getImageName() {
		return info.path;
	}

	@Override
	public final int compareTo(Object o) {
		// A non-ItemEntry argument throws ClassCastException here; null is passed on to
		// compareRank.
		return compareRank((ItemEntry) o);
	}

	@Override
	public final String getTitleKey() {
		return BuildingCatalog.getDescription(info.level);
	}

	@Override
	public final int getCostMoney() {
		return costMoney;
	}

	@Override
	public final int getCostGold() {
		return costGold;
	}

	@Override
	public final int getBuildTime() {
		return 0;
	}

	@Override
	public final int getPremiumCost() {
		// Reports moveMoney as the premium cost.
		return moveMoney;
	}

	@Override
	public final int getMaxLevel() {
		return maxLevel;
	}

	@Override
	public final int getLevelRequirement() {
		return levelRequirement;
	}

	@Override
	public final int getBuildingId() {
		// The item's level field serves as its building id, the same key used for the title and
		// the prerequisites.
		return info.level;
	}

	@Override
	public final TimedBonus getBuildingDef() {
		return null;
	}

	@Override
	public final ItemState getState() {
		// An unlocked id wins; otherwise the entry is locked only while the player's level is
		// below info.stats.levelRequirement.
		return Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(Integer.valueOf(info.level)) ? ItemState.Unlocked
				: Game.instance.getLevel().getPlayer().appearance.getLevel() < info.stats.levelRequirement ? ItemState.LockedByLevel : ItemState.Unlocked;
	}

	@Override
	public final int getCount() {
		return 0;
	}

	@Override
	public final int getSlot() {
		return 0;
	}

	@Override
	public final int getCategory() {
		// Reads the level of info.stats, which ItemData creates as an ItemEntry for itself.
		return info.stats.level;
	}

	@Override
	public final Integer getOptionalLevel() {
		// The unlock level stored under key 0, or null when none is set.
		return unlockLevels.get(0);
	}

	@Override
	public final Point getSize() {
		return info.iconPosition;
	}

	@Override
	public final ArrayList<BonusDefinition> getPrerequisites() {
		return BonusManager.getDefinitionsByLevel(info.level);
	}
}
