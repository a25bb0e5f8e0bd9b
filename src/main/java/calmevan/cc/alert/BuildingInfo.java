/*
 * Parses one building from a loaded map: ids, money values, text, named parts from subobj and
 * per-level costs from lev, with cost set from level 1's getMinLevel(). applyParts then copies
 * each part's points and requirements into the ItemData that Game's object map holds under the
 * same id. parts and levels are TreeMaps, so parts apply in name order and levels sort by level
 * number.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.info.PageData;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class BuildingInfo
{
    /**
     * Parts read from "subobj", keyed by partname.
     */
    private Map<String, RecipeData> parts;

    public int id;
    
    public int cost;
    public int tier;
    public int moveMoney;
    public int deleteMoney;
    public String name;
    private String text;
    private Map<Integer, CostData> levels;
    
    public Map<StatType, Integer> statBonuses = new TreeMap<StatType, Integer>();
    public Map<TattooType, Integer> tattooBonuses = new TreeMap<TattooType, Integer>();
    
    public BuildingInfo(Map<String, Object> obj)
    {
    	// A numeric key that is missing or empty leaves its field at 0; any other value must be
    	// whole-number text, or parseInt throws out of the constructor.
    	if (obj.get("id") != null && !obj.get("id").toString().equals(""))
    		this.id = Integer.parseInt(obj.get("id").toString());
    	
        this.parts = new TreeMap<String, RecipeData>();
        

        if (obj.get("movemoney") != null && !obj.get("movemoney").toString().equals(""))
        	this.moveMoney = Integer.parseInt(obj.get("movemoney").toString());
        
        if (obj.get("name") != null)
        	this.name = obj.get("name").toString();

        if (obj.get("delmoney") != null && !obj.get("delmoney").toString().equals(""))
        	this.deleteMoney = Integer.parseInt(obj.get("delmoney").toString());

        // text has no null check, so a map without it throws here.
        this.text = obj.get("text").toString();
        
        if (obj.containsKey("subobj"))
        {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>)obj.get("subobj")).entrySet())
            {
            	Map<String, Object> value = (Map<String, Object>)entry.getValue();

                // Each subobj map key must parse as an int and goes to RecipeData along with
                // partname, description, attpoints and location. Two parts with the same partname
                // keep only the later one.
                this.parts.put(value.get("partname").toString(), new RecipeData(value.get("partname").toString(), value.get("description").toString(), value.get("attpoints").toString(), Integer.parseInt(entry.getKey()), (Map<String, Object>)value.get("location")));
            }
        }

        // Without lev, levels stays null and cost stays 0, so getLevels can return null.
        if (obj.get("lev") != null)
        {
            this.levels = new TreeMap<Integer, CostData>();

            for (Map.Entry<String, Object> entry : ((Map<String, Object>)obj.get("lev")).entrySet())
            {
            	this.levels.put(Integer.parseInt(entry.getKey()), new CostData((Map<String, Object>)entry.getValue()));
            }
        }
        
        if (this.levels != null && this.levels.get(1) != null)
        	this.cost = this.levels.get(1).getMinLevel();

        return;
    }

    public final Map<String, RecipeData> getParts() {
        return parts;
    }
    
    /**
     * Does nothing for a building whose id is not in the object map, and the object found there
     * must be an ItemData or the cast throws.
     */
    public final void applyParts()
    {
        for (Map.Entry<String, RecipeData> value : this.parts.entrySet())
        {
            if (Game.instance.getObjectMap().containsKey(this.id))
            {
            	// When the item's cost is null, each part updates the page stored under its own
            	// name. When cost is set, every part overwrites the item-wide requirements
            	// instead, so the last part in name order wins: parts a and b leave b's points.
            	if (((ItemData) Game.instance.getObjectMap().get(this.id)).cost == null)
            	{
	                if (((ItemData) Game.instance.getObjectMap().get(this.id)).entriesByKey.get(value.getKey()) != null)
	                {
	                    ((ItemData) Game.instance.getObjectMap().get(this.id)).entriesByKey.get(value.getKey()).items = value.getValue().getPoints();
	                }

	                if (value.getValue().getRequirements() != null && !value.getValue().getRequirements().isEmpty())
	                {
	                    // A part without requirements never creates a page, so its points are not
	                    // kept when no page exists yet.
	                    if (((ItemData) Game.instance.getObjectMap().get(this.id)).entriesByKey.get(value.getKey()) == null)
	                    {
	                        PageData page = new PageData();
	                        ((ItemData) Game.instance.getObjectMap().get(this.id)).entriesByKey.put(value.getKey(), page);
	                        page.items = value.getValue().getPoints();
	                    }
	                    ((ItemData) Game.instance.getObjectMap().get(this.id)).entriesByKey.get(value.getKey()).counts = value.getValue().getRequirements();
	                }
            	}
            	else
            	{
                    ((ItemData) Game.instance.getObjectMap().get(this.id)).requirements = value.getValue().getPoints();
            	}
            }
        }
    }

    public final Map<Integer, CostData> getLevels() {
        return this.levels;
    }
}
