/*
 * Builds one shop item description from a parsed key/value map and answers lock and ownership
 * questions against the current player. The constructor reads top-level keys (shop, name, img,
 * type, id, level, group, restr, price, tatoo) and the nested "params" map, turning numeric text
 * into ints through Float or Double and truncating. A field that fails to parse inside a try is
 * logged and keeps its default. Entries of type 5 take the tattoo branch, and all others take the
 * stat and cost branch. getLockState combines the level, mastery and reputation checks with the
 * player's two id lists and item counts to choose an ItemState.
 */
package calmevan.cc.objects.artifact;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.fighting.FightManager;
import calmevan.cc.game.Game;
import calmevan.shop.ItemState;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.StatType;

public final class Artifact {

    /**
     * Minimum mastery per StatType, read from restr.craft; isMasteryLocked checks each entry, and
     * an empty map never locks.
     */
    public Map<StatType, Integer> craftRequirements;

    /**
     * Minimum reputation per tattoo type, read from restr.rep under the type id as decimal text;
     * an empty map never locks.
     */
    public Map<calmevan.cc.utils.stats.TattooType, Integer> reputationRequirements;

    /**
     * -1 until params.unlock supplies a non-blank money1 value.
     */
    private int unlockMoney1;

    /**
     * -1 until params.unlock supplies a non-blank money2 value.
     */
    public int unlockMoney2;
	/**
	 * Parsed from "shop": groups 1 and 2 are the ones isWeapon accepts, and 10 makes isPremium
	 * true; stays 0 if parsing fails.
	 */
	private int shopGroup;
	public String name;
	public String image;
	/**
	 * 5 selects the tattoo branch of the constructor; isWeapon requires 2.
	 */
	private int type;
	public int artifactId;
	public int minLevel;
	private int group;
	public String itemImage;
	/**
	 * Set from params "att" and then from "def", so when both are present the "def" value is the
	 * one kept.
	 */
	public int power;
	public int ammo;
	public int energy;
	public int boost;
	/**
	 * Costs from params.price, filled only for non-tattoo entries; separate from the priceMoney
	 * fields, which come from the top-level "price" map.
	 */
	private int costMoney1;
	private int costMoney2;
	private int costRespect;
	private int order;
	/**
	 * Read from the top-level "price" map for every type; stays 0 when absent.
	 */
	public int priceMoney1;
	public int priceMoney2;
	public int priceRespect;
	public int repGain;
    /**
     * Stays null unless params has "drop"; each entry is parsed as a float and truncated, so
     * "12.0" gives 12.
     */
    private ArrayList<Integer> dropIds;
    /**
     * Filled only for type 5 entries, from ArtifactRegistry's tattoo types under the integer
     * parsed from "tatoo".
     */
    public TattooType tattoo;
	
	/**
	 * Requires non-null "img" and "params" entries, since both are read outside any try block and
	 * a null there throws out of the constructor.
	 */
	public Artifact(Map<String, Object> data){

        // Created before parsing so the lock checks see an empty map rather than null when "restr"
        // is missing.
        craftRequirements = new TreeMap<StatType, Integer>();
        reputationRequirements = new TreeMap<calmevan.cc.utils.stats.TattooType, Integer>();
        unlockMoney1 = -1;
        unlockMoney2 = -1;
		try {
			// "shop" must be a String; a numeric object fails the cast, is logged, and shopGroup
			// stays 0.
			shopGroup = Integer.valueOf((String)data.get("shop"));
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		name = (String)data.get("name");
		// Swaps the extension, so "gun.png" becomes "gun.jpg".
		image = ((String)data.get("img")).replace(".png", ".jpg");
		try {
			// Parsed through toString, so the value must print as a plain integer: "7" works,
			// while a value printing as "7.0" throws NumberFormatException, which is logged and
			// leaves the field 0.
			type = Integer.valueOf(data.get("type").toString());
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		try {
			artifactId = Integer.valueOf(data.get("id").toString());
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		try {
			minLevel = Integer.valueOf(data.get("level").toString());
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		try {
			// Like "shop", "group" is cast to String before parsing.
			group = Integer.valueOf((String)data.get("group"));
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
        // Requirements are read only when "restr" is a Map; other shapes leave both requirement
        // maps empty.
        if(data.get("restr") != null && (data.get("restr") instanceof Map)){
            Map<?, ?> restr = (Map<?, ?>)data.get("restr");
            if(restr.get("craft") != null &&(restr.get("craft") instanceof Map)){
                Map<?, ?> craft = (Map<?, ?>)restr.get("craft");
                for(final StatType c : StatType.values()){
                    // Missing or blank stat keys are skipped; values are parsed as float and
                    // truncated, so "3.7" needs mastery 3.
                    if(craft.get(c.getKey()) != null && !craft.get(c.getKey()).toString().equals(""))
                        craftRequirements.put(c, new Float(Float.parseFloat(craft.get(c.getKey()).toString())).intValue());
                }
            }
            if(restr.get("rep") != null &&(restr.get("rep") instanceof Map)){
                Map<?, ?> rep = (Map<?, ?>)restr.get("rep");
                for(final calmevan.cc.utils.stats.TattooType c : calmevan.cc.utils.stats.TattooType.values()){
                    // The lookup key is the type id as text, so id 2 is read from key "2".
                    if(rep.get(c.getTypeId()+"") != null && !rep.get(c.getTypeId()+"").toString().equals(""))
                        reputationRequirements.put(c, new Float(Float.parseFloat(rep.get(c.getTypeId()+"").toString())).intValue());
                }
            }
        }
		Map<?, ?> params = (Map<?, ?>)data.get("params");
        if(params.get("drop") != null){
            // "drop" must be an ArrayList, or the cast throws out of the constructor.
            ArrayList<?> drops = (ArrayList<?>) params.get("drop");
            dropIds = new ArrayList<Integer>();

            for (Object obj : drops) {
                dropIds.add(new Float(Float.parseFloat(obj.toString())).intValue());
            }
        }
        // Amounts are trimmed before the blank check, so "  " counts as absent and keeps the -1.
        if(params.get("unlock") != null && (params.get("unlock") instanceof Map) ){
            Map<?, ?> unlock = (Map<?, ?>)params.get("unlock");
            if(unlock.get("money1") != null && !unlock.get("money1").toString().trim().equals(""))
                unlockMoney1 = new Float(Float.parseFloat(unlock.get("money1").toString().trim())).intValue();
            if(unlock.get("money2") != null && !unlock.get("money2").toString().trim().equals(""))
                unlockMoney2 = new Float(Float.parseFloat(unlock.get("money2").toString().trim())).intValue();
        }
		if(type != 5){
			if(params.get("iimage") != null)
				itemImage = ((String)params.get("iimage")).replace(".png", ".jpg");
			// These values are cast to Double, so a String value here throws ClassCastException
			// out of the constructor, as no try surrounds these reads.
			if(params.get("att") != null && !params.get("att").toString().equals(""))
				power = ((Double)params.get("att")).intValue();
			if(params.get("def") != null && !params.get("def").toString().equals(""))
				power = ((Double)params.get("def")).intValue();
			if(params.get("ammo") != null && !params.get("ammo").toString().equals(""))
				ammo = ((Double)params.get("ammo")).intValue();
			if(params.get("energy") != null && !params.get("energy").toString().equals(""))
				energy = ((Double)params.get("energy")).intValue();
			if(params.get("boost") != null && !params.get("boost").toString().equals(""))
				boost = ((Double)params.get("boost")).intValue();
			// Each cost has its own try, so a bad money2 does not stop respect from being read;
			// the outer catch silently covers a price that is not a Map.
			if(params.get("price") != null) {
                try {
                    Map<?, ?> price = ((Map<?, ?>)params.get("price"));
                    if(price.get("money1") != null && price.get("money1").toString() != "") {
                        try {
                            costMoney1 = new Double(Double.parseDouble(price.get("money1").toString())).intValue();
                        } catch (Exception e) {
                            Logger.error("Error", e.toString(), e);
                        }
                    }
                    if(price.get("money2") != null && price.get("money2").toString() != "") {
                        try {
                            costMoney2 = new Double(Double.parseDouble(price.get("money2").toString())).intValue();
                        } catch (Exception e) {
                            Logger.error("Error", e.toString(), e);
                        }
                    }
                    if(price.get("respect") != null && price.get("respect").toString() != "") {
                        try {
                            costRespect = new Double(Double.parseDouble(price.get("respect").toString())).intValue();
                        } catch (Exception e) {
                            Logger.error("Error", e.toString(), e);
                        }
                    }
                } catch (Exception e) { }
			}
		}
		else{
			// Tattoo images are kept as given, without the .png to .jpg swap.
			if(params.get("tatooimg") != null)
				itemImage = (String)params.get("tatooimg");
			if(params.get("rep") != null) {
                try {
                    // Reputation gain is parsed as float and truncated, so "2.9" gives 2.
                    repGain = new Float(Float.parseFloat(params.get("rep").toString())).intValue();
                } catch (Exception e) {
                    Logger.error("Error", e.toString(), e);
                }
            }
            if(data.get("tatoo") != null) {
                try {
                    // A missing or unparsable "tatoo" is logged and leaves tattoo null.
                    tattoo = (TattooType) ArtifactRegistry.getTattooTypes().get(Integer.valueOf((String)data.get("tatoo")));
                } catch (Exception e) {
                    Logger.error("Error", e.toString(), e);
                }
            }
		}

		// Read for both types; "ord" must be a Double object.
		if(params.get("ord") != null)
			order = ((Double)params.get("ord")).intValue();

        // Same per-currency parsing as params.price, but failures are logged under the game's
        // package name.
        try{
            if (data.get("price") instanceof Map) {
                Map<?, ?> price = ((Map<?, ?>)data.get("price"));
                if(price.get("money1") != null && price.get("money1").toString() != "") {
                    try {
                        priceMoney1 = new Double(Double.parseDouble(price.get("money1").toString())).intValue();
                    } catch (Exception e) {
                        Logger.error(Game.instance.getPackageName(), "", e);
                    }
                }
                if(price.get("money2") != null && price.get("money2").toString() != "") {
                    try {
                        priceMoney2 = new Double(Double.parseDouble(price.get("money2").toString())).intValue();
                    } catch (Exception e) {
                        Logger.error(Game.instance.getPackageName(), "", e);
                    }
                }
                if(price.get("respect") != null && price.get("respect").toString() != "") {
                    try {
                        priceRespect = new Double(Double.parseDouble(price.get("respect").toString())).intValue();
                    } catch (Exception e) {
                        Logger.error(Game.instance.getPackageName(), "", e);
                    }
                }
            }
        } catch (Exception e) { }
	}

	/**
	 * A type 2 item in shop group 1 or 2 still is not a weapon when neither "att" nor "def" gave
	 * it positive power.
	 */
	public final boolean isWeapon(){
		return (shopGroup == 1 || 
				shopGroup == 2) && 
				type == 2 && power > 0;
	}
	
	/**
	 * Only shop group 10 counts as premium.
	 */
	public final boolean isPremium(){
		return shopGroup == 10;
	}
	
	public final boolean hasEnergy(){
		return energy > 0;
	}
	
	public final boolean isWeaponInFirstShop(){
		return isWeapon() && shopGroup == 1;
	}
	
	public final boolean isWeaponInSecondShop(){
		return isWeapon() && shopGroup == 2;
	}
	
	/**
	 * Returns true at the first tattoo type where the player's reputation is below the
	 * requirement: needing 50 with 49 locks, with 50 does not.
	 */
	public final boolean isReputationLocked(){
        for(Map.Entry<calmevan.cc.utils.stats.TattooType, Integer> entry : reputationRequirements.entrySet()){
            if(Game.instance.getLevel().getPlayer().appearance.getReputation(entry.getKey()) < entry.getValue().intValue())
                return true;
        }
        return false;
	}

    /**
     * Returns true at the first stat where the player's mastery is below the requirement; an empty
     * map returns false.
     */
    public final boolean isMasteryLocked(){
        for(Map.Entry<StatType, Integer> entry : craftRequirements.entrySet()){
            if(Game.instance.getLevel().getPlayer().appearance.getMastery(entry.getKey()) < entry.getValue().intValue())
                return true;
        }
        return false;
    }

	/**
	 * Strictly greater: minLevel 10 with player level 10 is unlocked.
	 */
	public final boolean isLevelLocked() {
		return minLevel > Game.instance.getLevel().getPlayer().appearance.getLevel();
	}


    /**
     * Level is checked first for every item. Ids in the player's second list skip the mastery and
     * reputation checks. Ids in the first list are Used when FightManager finds the item and
     * Bought otherwise. Otherwise a non-weapon with a positive count in the item manager is
     * Bought, and anything else is Unlocked.
     */
    public final ItemState getLockState(){
        if(isLevelLocked())
            return ItemState.LockedByLevel;
        if (!Game.instance.getLevel().getPlayer().appearance.getListTwo().contains(artifactId)) {
            if (isMasteryLocked())
                return ItemState.LockedByMastery;
            if (isReputationLocked()) {
                return ItemState.LockedByReputation;
            }
        }

		if (Game.instance.getLevel().getPlayer().appearance.getListOne().contains(artifactId)) {
			return FightManager.getInstance().findItem(artifactId) != null ? ItemState.Used : ItemState.Bought;
		} else {
            if (!isWeapon() && (Game.instance.getLevel().getPlayer().getItemManager().getItemCount(artifactId) > 0))
                return ItemState.Bought;
            else return ItemState.Unlocked;
        }
    }
	
	@Override
	public final String toString(){
		return "Artifact:[id:" + artifactId + "; name:" + name + "; minLevel:" + minLevel + "; ShopGroup:" + shopGroup + "]";
	}
}
