/*
 * Turns object and job ids into randomly rolled item drops. load fills two static maps, object job
 * data from the area file and drop tables from the drop file, and reset replaces both with empty
 * maps; load only adds, so reset is what removes a previous area's entries. getObjects picks the
 * drop-table ids an object lists under a trigger type, plus the level's linked ids for the same
 * id, and passes each to getDrops, which rolls each table entry. Players below level 2 get an
 * empty list from both methods.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class DropManager {
    
    /**
     * Keyed by the area file's map keys, or by list index for a list-shaped file; read by
     * getObjects.
     */
    private static Map<Integer, ObjectInfo> objectInfos = new TreeMap<Integer, ObjectInfo>();
    /**
     * Keyed by the drop file's parsed map keys; read by getDrops.
     */
    private static Map<Integer, DropTable> dropTables = new TreeMap<Integer, DropTable>();
    
    /**
     * Each drop-table id comes from the object's lists as a Double, is skipped when null or not
     * above zero, and is truncated to an int, so 3.9 reads table 3. Each list is read in its own
     * try block, so an exception stops only that list and keeps whatever was already added.
     */
    public static ArrayList<Map<String, Object>> getObjects(int id, String type)
    {
    	if (Game.instance.getLevel().getPlayer().appearance.getLevel() < 2L)
    	{
    		return new ArrayList<Map<String, Object>>();
    	}
    	
        ArrayList<Map<String, Object>> drops = new ArrayList<Map<String, Object>>();
        
        if (objectInfos.get(id) != null)
        {
            // A "job" trigger reads only the job list.
            if (type != null && type.equals("job"))
            {
                try
                {
                	if (objectInfos.get(id).getDrops().get("job") != null)
                	{
	                    for (Double tableId : objectInfos.get(id).getDrops().get("job"))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
            		}
                }
                catch (Exception e)
                {
                }
            }
            
            else if (type != null && type.equals("build"))
            {
                // A "build" trigger adds the job, click and action lists in that order; a failure
                // in one still lets the next run.
                try
                {
                	if (objectInfos.get(id).getDrops().get("job") != null)
                	{
	                    for (Double tableId : objectInfos.get(id).getDrops().get("job"))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
                	}
                }
                catch (Exception e)
                {
                }
                try
                {
                    if (objectInfos.get(id).getDrops().get("click") != null)
                    {
	                    for (Double tableId : objectInfos.get(id).getDrops().get("click"))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
                	}
                }
                catch (Exception e)
                {
                }
                try
                {
                	if (objectInfos.get(id).getDrops().get("action") != null)
                	{
	                    for (Double tableId : objectInfos.get(id).getDrops().get("action"))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
                	}
                }
                catch (Exception e)
                {
                }
            }
            else if (type != null && type.equals("action"))
            {
                // An "action" trigger reads only the action list.
                try
                {
                	if (objectInfos.get(id).getDrops().get("action") != null)
                	{
	                    for (Double tableId : objectInfos.get(id).getDrops().get("action"))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
                	}
                }
                catch (Exception e)
                {
                }
            }
            else if (type != null && !type.equals(""))
            {
                // Any other non-empty type reads the list stored under that exact key, so a type
                // with no list adds nothing.
                try
                {
                	if (objectInfos.get(id).getDrops().get(type) != null)
                	{
	                    for (Double tableId : objectInfos.get(id).getDrops().get(type))
	                    {
	                        if (tableId != null && tableId > 0)
	                        {
	                            drops.addAll(getDrops(tableId.intValue()));
	                        }
	                    }
                	}
                }
                catch (Exception e)
                {
                }
            }
            else
            {
                // A null or empty type falls back to the click list; when there is no click list,
                // the loop's exception is caught and nothing is added.
                try
                {
                    for (Double tableId : objectInfos.get(id).getDrops().get("click"))
                    {
                        if (tableId != null && tableId > 0)
                        {
                            drops.addAll(getDrops(tableId.intValue()));
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
        
        // This runs even when objectInfos has no entry for id: each linked id of the current
        // level's job with the same id is used directly as a drop-table id.
        if (Game.instance.getLevel() != null && Game.instance.getLevel().getLevelData() != null && Game.instance.getLevel().getLevelData().jobs != null && Game.instance.getLevel().getLevelData().jobs.get(id) != null)
        {
	        try
	        {
	        	if (Game.instance.getLevel().getLevelData().jobs.get(id).linkedIds != null)
		            for (int tableId : Game.instance.getLevel().getLevelData().jobs.get(id).linkedIds)
		            {
			            drops.addAll(getDrops(tableId));
		            }
	        }
	        catch (Exception e)
	        {
	        }
        }
        
        return drops;
    }
    
    public static void reset()
    {
        objectInfos = new TreeMap<Integer, ObjectInfo>();
        dropTables = new TreeMap<Integer, DropTable>();
    }
    
    @SuppressWarnings("unchecked")
	public static void load(int area)
    {
        // The area number is part of the file name: area 4 loads jobs/area4.amf. A repeated id
        // replaces the earlier object.
        Object tObject = DataLoader.load("jobs/area" + area + ".amf");
        
        Map<String, Object> data = null;
        
        try
        {
        	data = (Map<String, Object>)tObject;
        }
        catch(Exception e)
        {
            Logger.error("Error", e.toString(), e);
        }
        // A list-shaped file fails the Map cast, which is logged, and ends up here. Each entry is
        // keyed by its index, which is its id in a dense list.
        if (data == null)
        {
            ArrayList<Object> list = (ArrayList<Object>)tObject;
            if (list != null)
            {
                int index = 0;
                for (Object value : list)
                {
                	objectInfos.put(index++, new ObjectInfo((Map<String, Object>)value));
                }
            }
        }
        else
        {
            for (Map.Entry<String, Object> value : data.entrySet())
            {
              	// Map keys must parse as integers; a non-numeric key throws NumberFormatException
              	// out of load.
              	objectInfos.put(Integer.parseInt(value.getKey()), new ObjectInfo((Map<String, Object>)value.getValue()));
            }
        }
        
        // The drop tables come from one fixed file whatever the area, so each load parses and puts
        // them again, and equal ids overwrite.
        data = (Map<String, Object>)DataLoader.load("mafia_drop.a.amf");

        for (Map.Entry<String, Object> value : data.entrySet())
        {
          	dropTables.put(Integer.parseInt(value.getKey()), new DropTable((Map<String, Object>)value.getValue()));
    	}
    }
    
    /**
     * Returns one map per dropped item, with the keys item and count; an unknown id yields an
     * empty list. An entry with children rolls each child on its own and ignores its own item
     * name, and an entry without children rolls itself.
     */
    public static ArrayList<Map<String, Object>> getDrops(int id)
    {
        DropTable table;
        
    	if (Game.instance.getLevel().getPlayer().appearance.getLevel() < 2L)
    	{
    		return new ArrayList<Map<String, Object>>();
    	}
    	
        ArrayList<Map<String, Object>> drops = new ArrayList<Map<String, Object>>();
        
        table = dropTables.get(id);
        
        if (table != null)
        {
            for (JobNode entry : table.getEntries())
            {
            	if (entry.children != null)
                {
                    for (JobNode value : entry.children)
                    {
                        // A child passes when the table has no unique key (null, empty or "0").
                        // Otherwise the part of its item name after the first underscore must
                        // equal the key, the player must not hold an item with that id, and
                        // DropItem.elementNames must not contain it: with key 57, x_57 passes only
                        // while item 57 is not held. With a key set, a name with no underscore
                        // makes split()[1] throw.
                        if (value.itemName != null && (table.getUniqueKey() == null || table.getUniqueKey().equals("") || table.getUniqueKey().equals("0") || value.itemName != null && !value.itemName.equals("") && !value.itemName.equals("0") && table.getUniqueKey().equals(value.itemName.split("_")[1]) && Game.instance.getLevel().getPlayer().getItemManager().getItem(Integer.valueOf(value.itemName.split("_")[1])) == null && !DropItem.elementNames.containsKey(Integer.valueOf(value.itemName.split("_")[1]))))
                        {
                        	Map<String, Object> drop = new TreeMap<String, Object>();
                        	
                        	// A level of exactly 100 drops without rolling.
                        	if (value.level == 100)
                        	{
                        		drop.put("item", value.itemName);
                        		drop.put("count", value.count);
                        		drops.add(drop);
                        	}
                        	else
                        	{
	                            // Otherwise nextInt(cost) gives 0 to cost-1 and the drop happens
	                            // when that is at most level: cost 100 and level 30 pass 31 of 100
	                            // values, 31 percent. cost must be above zero for nextInt, and any
	                            // level of cost-1 or more always drops.
	                            if (new Random().nextInt(value.cost) <= value.level)
	                            {
		                    		drop.put("item", value.itemName);
		                    		drop.put("count", value.count);
		                    		drops.add(drop);
	                            }
                        	}
                        }
                    }
                }
                else if (entry.itemName != null && (table.getUniqueKey() == null || table.getUniqueKey().equals("") || table.getUniqueKey().equals("0") || entry.itemName != null && !entry.itemName.equals("") && !entry.itemName.equals("0") && table.getUniqueKey().equals(entry.itemName.split("_")[1]) && Game.instance.getLevel().getPlayer().getItemManager().getItem(Integer.valueOf(entry.itemName.split("_")[1])) == null && !DropItem.elementNames.containsKey(Integer.valueOf(entry.itemName.split("_")[1]))))
                {
                	// Same key test and roll as for children, applied to the entry itself.
                	Map<String, Object> drop = new TreeMap<String, Object>();
                	
                	if (entry.level == 100)
                	{
                		drop.put("item", entry.itemName);
                		drop.put("count", entry.count);
                		
                		drops.add(drop);
                	}
        			else
        			{
	                    if (new Random().nextInt(entry.cost) <= entry.level)
	                    {
	                		drop.put("item", entry.itemName);
	                		drop.put("count", entry.count);
	                		
	                		drops.add(drop);
	                    }
        			}
                }
            }
        }
        
    	// Set after every lookup that passes the level check, even when nothing dropped; the early
    	// return above leaves it untouched.
    	ObjectActionTask.isActive = true;
        
        return drops;
    }
}
