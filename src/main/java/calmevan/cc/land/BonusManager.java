/*
 * Keeps the bonus catalogue and the running timed bonuses in shared static state. loadDefinitions
 * must run first: it turns ContractRegistry contracts into definitions and links building levels
 * to them. loadActive then rebuilds running bonuses from saved home contracts and schedules
 * BonusTicker every 1000 ms. Each tick advances the bonuses, updates their sprites and
 * periodically writes them all back in one database transaction. Methods that touch activeBonuses
 * under a lock synchronize on the list itself.
 */
package calmevan.cc.land;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.alert.BuildingInfo;
import calmevan.cc.alert.CostData;
import calmevan.cc.contract.Contract;
import calmevan.cc.contract.ContractRegistry;
import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.ObjectUtils;

public final class BonusManager {
	public static Map<Integer, BonusDefinition> definitions;
	public static ArrayList<TimedBonus> activeBonuses = new ArrayList<TimedBonus>();
	private static int tickCounter = 0;
	
	/**
	 * Collects, without duplicates, every definition with a requirement whose building id equals
	 * the argument; order follows the TreeMap's ascending key order. Needs definitions to be
	 * loaded, otherwise it throws.
	 */
	public static ArrayList<BonusDefinition> getDefinitionsByLevel(int level) {
		ArrayList<BonusDefinition> result = new ArrayList<BonusDefinition>();
		
		for (Map.Entry<Integer, BonusDefinition> entry : definitions.entrySet()) {
			for (Pair<Integer, Integer> pair : entry.getValue().requirements) {
				if (pair.first == level && !result.contains(entry.getValue()))
					result.add(entry.getValue());
			}
		}
		
		return result;
	}
	
	public static void loadActive() {
        for(Map<String, Object> values : PlayerSaveData.getExistingInstance().getHomeContracts()) {
            // Saved ids have the form a_b_c: the first two parts become the bonus's own id and the
            // third selects the definition. Ids with fewer than three parts throw, and unknown
            // definition ids are skipped.
            String[] parts = values.get("id").toString().split("_");
            BonusDefinition definition = BonusManager.definitions.get(Integer.parseInt(parts[2]));
            if (definition != null) {
            	TimedBonus newBonus = new TimedBonus(definition, parts[0] + "_" + parts[1]);
            	BonusManager.activeBonuses.add(newBonus);
            	newBonus.expired = (Boolean) values.get("expired");
            	newBonus.passedTime = (Long) values.get("passed_time");
            }
        }

        // Scheduled only after the saved bonuses are in the list, so the first tick already sees
        // them.
        Game.instance.getTaskPool().scheduleRepeating(new BonusTicker(), 1000);
	}
	
	/**
	 * Adds time to every bonus and saves each one inside a single transaction, so the writes
	 * commit together.
	 */
	public static void advanceTime(long time) {
		PlayerSaveData.getExistingInstance().getDatabase().beginTransaction();
			for (TimedBonus bonus : BonusManager.activeBonuses) {
				bonus.passedTime += time;
				PlayerSaveData.getExistingInstance().saveTimed(bonus.getKey(), bonus.id, bonus.passedTime, bonus.expired, "");
			}
		PlayerSaveData.getExistingInstance().getDatabase().setTransactionSuccessful();
		PlayerSaveData.getExistingInstance().getDatabase().endTransaction();
	}
	
	/**
	 * Calls setContract for each bonus whose id equals parentId, in list order.
	 */
	public static void forEachActive(String parentId, ContractSprite sprite) {
		synchronized (BonusManager.activeBonuses) {
			for (TimedBonus bonus : BonusManager.activeBonuses) {
				if (bonus.id.equals(parentId))
					sprite.setContract(bonus);
			}
		}
	}
	
	/**
	 * The saved row is deleted before the bonus leaves the list; removal takes the same lock as
	 * tick, so a running tick never sees the list change mid-loop.
	 */
	public static void removeBonus(TimedBonus target) {
		PlayerSaveData.getExistingInstance().deleteContract(target.getKey());
		
		synchronized (BonusManager.activeBonuses) {
			BonusManager.activeBonuses.remove(target);
		}
	}
	
	public static void tick() {
		synchronized (BonusManager.activeBonuses) {
			for (TimedBonus bonus : BonusManager.activeBonuses) {
				// Three states. A running bonus (passedTime below duration) counts up one per
				// tick, which is one second at the 1000 ms schedule. A just-finished bonus is
				// marked expired exactly once. An already expired bonus only re-attaches its icon
				// if the sprite has lost it.
				if (bonus.passedTime < bonus.definition.duration) {
					bonus.passedTime++;
					ContractSprite contract = ObjectUtils.findContractByKey(bonus.id);
					if (contract != null)
						contract.updateIcons();
					
					continue;
				}
				
				if (!bonus.expired) {
					bonus.expired = true;
					
					// On expiry the icon is refreshed only while the current level id is 2.
					if (Game.instance.getLevel().getLevelId() == 2) {
						ContractSprite contract = ObjectUtils.findContractByKey(bonus.id);
						if (contract != null)
							contract.refreshIcon();
					}
					
					continue;
				}
				
				ContractSprite contract = ObjectUtils.findContractByKey(bonus.id);
				if (contract != null) {
					if (!contract.isIconAttached())
						contract.refreshIcon();
				}
			}
			
			// The counter reaches 60 after 60 ticks and the 61st tick saves and resets it to 0;
			// the first call skips the save because the counter is still 0. So a save happens
			// every 61 ticks.
			if (tickCounter % 60 == 0 && tickCounter != 0) {
				BonusManager.saveAll();
				tickCounter = 0;
			} else
				tickCounter++;
		}
	}
	
	public static void saveAll() {
		synchronized (BonusManager.activeBonuses) {
			PlayerSaveData.getExistingInstance().getDatabase().beginTransaction();
			for (TimedBonus bonus : BonusManager.activeBonuses) {
				PlayerSaveData.getExistingInstance().saveTimed(bonus.getKey(), bonus.id, bonus.passedTime, bonus.expired, "");
			}
			PlayerSaveData.getExistingInstance().getDatabase().setTransactionSuccessful();
			PlayerSaveData.getExistingInstance().getDatabase().endTransaction();
		}
	}
	
	/**
	 * Copies each contract into a definition keyed by contract id, then clears
	 * ContractRegistry.contracts. If loading leaves the registry null, the earlier definitions map
	 * is kept.
	 */
	public static void loadDefinitions() {
		ContractRegistry.loadContracts();
		Map<Integer, Contract> data = ContractRegistry.contracts;
		
		if (data != null) {
			ContractRegistry.contracts = null;
			BonusManager.definitions = new TreeMap<Integer, BonusDefinition>();
			
			for (Map.Entry<Integer, Contract> entry : data.entrySet()) {
				BonusDefinition definition = new BonusDefinition();
				definition.title = entry.getValue().getName();
				definition.description = entry.getValue().getUrl();
				definition.name = entry.getValue().getName();
				definition.duration = entry.getValue().getMtime();
				definition.level = entry.getValue().getMinLevel();
				definition.setCost(entry.getValue().getExp());
				definition.id = entry.getKey();
				definition.setMaxDuration(entry.getValue().getMoney1());
				// outRes is truncated toward zero by intValue, so 2.9 becomes a limit of 2.
				definition.setLimit(new Double(entry.getValue().getOutRes()).intValue());
				definition.setBonus(entry.getValue().getOutCount());
				
				BonusManager.definitions.put(entry.getKey(), definition);
			}
		}
		
		// Each building level that lists contract ids adds (building id, level) to those
		// definitions' requirements. An id missing from definitions yields null and throws.
		Set<Map.Entry<Integer, BuildingInfo>> buildingCache = BuildingCatalog.getCache().entrySet();
		for (Map.Entry<Integer, BuildingInfo> buildingEntry : buildingCache) {
			Map<Integer, CostData> buildingLevels = buildingEntry.getValue().getLevels();
			if (buildingLevels == null)
				continue;
			
			for (Map.Entry<Integer, CostData> levelEntry : buildingLevels.entrySet()) {
				if (levelEntry.getValue().contributions == null)
					continue;
				
				for (Integer contractId : levelEntry.getValue().contributions) {
					BonusDefinition linked = definitions.get(contractId);
					linked.requirements.add(new Pair<Integer, Integer>(buildingEntry.getKey(), levelEntry.getKey()));
				}
			}
		}
	}
}
