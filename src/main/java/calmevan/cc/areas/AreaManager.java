/*
 * Fills a static cache with every area from the "mafia_area_obj" data on the first getArea call.
 * Lookups and the parent and top-level queries are then answered from that cache, each under its
 * lock. getChildAreaIds and getTopLevelAreas read only the cache, so they return empty results
 * until getArea has run.
 */
package calmevan.cc.areas;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class AreaManager {
	private static Map<String, Object> areaData;
	
	private static Map<Integer, Area> areaCache = new TreeMap<Integer, Area>();
	
	public static ArrayList<Integer> getChildAreaIds(int parentId){
		synchronized(areaCache){
			ArrayList<Integer> ret = new ArrayList<Integer>();
			
			for(Map.Entry<Integer, Area> entry : areaCache.entrySet()){
				if(entry.getValue().parentId == parentId){
					ret.add(entry.getKey());
				}
			}
			
			return ret;
		}
	}
	
	public static Area getArea(Integer areaId){
		synchronized(areaCache){
			// Loading happens only while the cache is empty; after that, an unknown id simply
			// returns null.
			if(areaCache.isEmpty()){
				if(areaData == null)loadAreaData();
			
				try{
					// If the requested id has no entry, building the Area throws and nothing is
					// cached, so the next call retries. A bad entry part way through the loop
					// leaves a partial cache that is never refilled.
					Map<String, Object> data = (Map)areaData.get(areaId.toString());
					
					Area area = new Area(data);
					areaCache.put(areaId, area);
					for(Map.Entry<String, Object> entry : areaData.entrySet()){
						if(entry.getValue()!=null && 
							!areaCache.containsKey(new Float(Float.parseFloat(entry.getKey().toString())).intValue())){
							areaCache.put(new Float(Float.parseFloat(entry.getKey().toString())).intValue(), new Area((Map)entry.getValue()));
						}
					}
				}catch(Exception e){
					Logger.error("Error", "Area error: ", e);
				}
			}
			return areaCache.get(areaId);
		}
	}
	
	public static void clearCache(){
		// Dropping both the map and the raw data makes the next getArea reload from file.
		areaCache = new TreeMap<Integer, Area>();
		areaData = null;
	}
	
	public static void loadAreaData(){
		try{
			areaData = (Map<String, Object>) DataLoader.load("mafia_area_obj");
		}
		catch(Exception e){
			Logger.error("Error", "mafia_area_obj error", e);
		}
	}

	public static Map<Integer, Area> getTopLevelAreas() {
		synchronized(areaCache){
			Map<Integer, Area> ret = new TreeMap<Integer, Area>();
			
			for(Map.Entry<Integer, Area> entry : areaCache.entrySet()){
				// Top level means a parent id of zero or below and an areastatus that was actually
				// supplied.
				if(entry.getValue().parentId <= 0 && entry.getValue().areaStatus != -1){
					ret.put(entry.getKey(), entry.getValue());
				}
			}
			
			return ret;
		}
	}
}
