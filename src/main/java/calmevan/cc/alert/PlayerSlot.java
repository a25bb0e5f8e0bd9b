/*
 * Holds one job slot's settings from job data and its run-time state, and starts the slot's
 * action. startAction checks any energy cost in params, then finds the game object whose id equals
 * slot, picks the matching action, and moves the player to the tile the object gives for it,
 * passing a RequirementCheckRunnable to moveToCell. An energy shortfall opens NotEnoughEnergyHud
 * with a DeferredRunnable instead. pending is set when startAction begins and cleared by
 * endPending.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.objects.BaseObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.info.PageData;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;

public final class PlayerSlot {
	
	private long time = 0;
	
	private Map<String, Map<String, Integer>> counts = new TreeMap<String, Map<String, Integer>>();
	private Map<String, CraftData> dropStates = new TreeMap<String, CraftData>();
    int slot;
	int count;
	int limit;
	int priority;
	int group;
	String name;
	int index;
    LabelInfo type;
    int attempts = 0;

    String iconName;
    String imageName;

    public int rank;
    public boolean active = true;
    public boolean visible = true;

    /**
     * Built with this slot as its owner, so each slot has its own targets.
     */
    public AnimationTargets animation = new AnimationTargets(this);

    /** Animation names the job data gives for the player and for the building. */
    public String playerAnimation;
    public String buildingAnimation;
    /** The job data's "step", "max", "object", "elemid", "artifact" and "mindamage" values. */
    public int step;
    public int max;
    public int objectId;
    public int elemId;
    public int artifact;
    public int minDamage;
    /** The job data's "jobtype" number. */
    public int kind;
    /** The job data's "power" table. */
    public Map<Object, Object> power;
    /** Whether the items the last check asked for were all held; starts true. */
    public boolean satisfied = true;
    /** Items the job hands out: addedItems, when set, replaces defaultItems. */
    public Map<String, Object> addedItems = null;
    public Map<String, Object> defaultItems = null;
    
    public LabelInfo typeOverride = null;
    
    public Map<Integer, Map<Integer, Integer>> dropMap = null;
    public int lowest = Integer.MIN_VALUE;
    public int highest = Integer.MIN_VALUE;
    public int shift = 0;
    
    public boolean locked = false;
    public Map<String, Object> extra = null;
    public ArrayList<Integer> linkedIds = null;
    public Map<String, Integer> ranges = null;
    
    Map<String, Object> params = new TreeMap<String, Object>();
    
    Map<Integer, Map<Integer, Integer>> defaultDropMap = new TreeMap<Integer, Map<Integer, Integer>>();
	boolean pending;
	
	/**
	 * Ends the start that startAction began, once the requirement check or the missing-items
	 * window is done with it.
	 */
	final void endPending() {
		this.pending = false;
	}
	
	public final int getSlot() {
		return this.slot;
	}
	
	/**
	 * Stores data under outerKey, then innerKey, creating the inner map when missing and replacing
	 * any existing value. Writes go to whichever map getDropMap returns, so values written before
	 * dropMap is assigned stay in defaultDropMap and stop being visible once it is.
	 */
	public final void setDropValue(int outerKey, int innerKey, int data) {
		if (!this.getDropMap().containsKey(outerKey))
			this.getDropMap().put(outerKey, new TreeMap<Integer, Integer>());
		
		Map<Integer, Integer> map = this.getDropMap().get(outerKey);
		if (map.containsKey(innerKey))
			map.remove(innerKey);
		map.put(innerKey, data);
	}
	
	public final void setTime(long time) {
		this.time = time;
	}
	
	public final void startAction(Runnable onComplete, boolean pending) {
		// pending is set before the energy check, so it stays set while the energy window is open.
		this.pending = pending;
		
		// Not enough energy for this action: open the energy hud and retry later
		for (Map.Entry<String, Object> data : this.params.entrySet())
		{
			if (!data.getKey().equals("energy"))
				continue;
			
			// The energy entry must hold a Double, or the cast throws: a cost of 5.0 with 3 energy
			// opens the window and leaves the player where they are.
			Double cost = (Double)data.getValue();
			if (Game.instance.getLevel().getPlayer().appearance.getEnergy() < cost)
			{
				NotEnoughEnergyHud.open(new DeferredRunnable(this, onComplete, pending));
				return;
			}
		}
		
		GameObject obj = ObjectUtils.findObjectById(this.slot);
		int id = this.slot;
		
		String action = null;

        // action is the first key, in the map's iteration order, whose page's limit equals this
        // slot id; it stays null when none match or the object is not a BaseObject.
        if (obj instanceof BaseObject && ((BaseObject)obj).getObjectInfo().entriesByKey != null)
        {
	        for (Map.Entry<String, PageData> data : ((BaseObject)obj).getObjectInfo().entriesByKey.entrySet())
	        {
	        	PageData entry = data.getValue();
        	
                if (entry != null && entry.limit != null && entry.limit == id)
                {
                	action = data.getKey();
                	break;
                }
	        }
        }
        
        // With no object for this slot, the player does not move and no requirement check runs.
        if (obj != null)
        {
	        TileCoord coord = obj.resolveTarget(action);
	        
	        Game.instance.getLevel().getPlayer().isMoving = true;
	        Game.instance.getLevel().getPlayer().moveToCell(coord, new RequirementCheckRunnable(this, obj, action));

        }
    }
	
	public final void setFlag(boolean flag) {
		// Besides setting active, the flag is persisted under the slot id and the current level
		// id, both as strings.
		this.active = flag;
        PlayerSaveData.getExistingInstance().saveFlag(String.valueOf(this.slot), String.valueOf(Game.instance.getLevel().getLevelId()), flag);
	}
	
	public final int getCount() {
		return this.count;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final LabelInfo getType() {
		// typeOverride, when set, wins over type.
		return this.typeOverride == null ? this.type : this.typeOverride;
	}
	
	public final Map<String, Object> getParams() {
		return this.params;
	}
	
	/**
	 * Starts with no completion callback and pending off.
	 */
	public final void use() {
		this.startAction(null, false);
	}
	
	public final long getTime() {
		return this.time;
	}
	
	public final Map<String, Map<String, Integer>> getCounts() {
		return this.counts;
	}
	
	public final Map<String, CraftData> getDropStates() {
		return this.dropStates;
	}
	
	public final Map<Integer, Map<Integer, Integer>> getDropMap() {
		return this.dropMap != null ? this.dropMap : this.defaultDropMap;
	}
	
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("slot:");
        builder.append(this.slot);
        builder.append(", ");
        builder.append("type: ");
        builder.append(this.type);
        builder.append("]");
        return builder.toString();
    }
}
