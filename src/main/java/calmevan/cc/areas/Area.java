/*
 * Builds one area record from a loosely typed map in which numeric fields may be strings or
 * numbers. Each one is parsed as a Float and then truncated to int, so "3.0" or 3.7 both give 3,
 * while absent or blank keys keep their defaults. The nested "params" map supplies the status, the
 * parent, a rep table and mobile offsets. The constructor also reads saved player progress to set
 * enabled, so PlayerSaveData must already have an instance. getData loads a separate per-area file
 * only when asked.
 */
package calmevan.cc.areas;

import android.graphics.Point;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.DataLoader;

public final class Area {
	public String name;
	private int level;
	private int areaId;
	
	/**
	 * -1 marks an area with no areastatus given; AreaManager.getTopLevelAreas leaves such areas
	 * out.
	 */
	public int areaStatus = -1;
	public int parentId;
	
	public String folder;
	
	private static String amfPathPrefix = "area/area";

	public String url;
	
	/**
	 * Both points stay at (0,0) unless params.mobile.back or params.mobile.shift supplies x or y.
	 */
	public Point backPoint = new Point();
	public Point shiftPoint = new Point();
	
	public Map<Integer, Integer> reps = new TreeMap<Integer, Integer>();
	
	public boolean enabled = false;
		
	public Area(Map<String, Object> data){
		if(data.get("area")!=null && !data.get("area").toString().equals("")){
			// A non-numeric value here, or in any later parsed field, throws NumberFormatException
			// out of the constructor.
			areaId = new Float(Float.parseFloat(data.get("area").toString())).intValue();
		}
		if(data.get("level")!=null && !data.get("level").toString().equals("")){
			level = new Float(Float.parseFloat(data.get("level").toString())).intValue();
		}
		if(data.get("name")!=null){
			name = data.get("name").toString();
		}
		
		if(data.get("url")!=null){
			url = data.get("url").toString();
		}
		
		Map params = null;
		Map repData = null;
		
		if(data.get("params")!=null && data.get("params") instanceof Map){
			params = (Map) data.get("params");
		}
		
		if(params!=null){
			if(params.get("areastatus")!=null && !params.get("areastatus").toString().equals("")){
				areaStatus = new Float(Float.parseFloat(params.get("areastatus").toString())).intValue();
			}
			if(params.get("parent")!=null && !params.get("parent").toString().equals("")){
				parentId = new Float(Float.parseFloat(params.get("parent").toString())).intValue();
			}
			
			if(params.get("rep")!=null && params.get("rep") instanceof Map ){
				repData = (Map) params.get("rep");
			}
			
			if(params.get("mobile")!=null && params.get("mobile") instanceof Map){
				Map mobile = (Map) params.get("mobile");
					
				if(mobile.get("back")!=null && mobile.get("back") instanceof Map){
					Map back = (Map) mobile.get("back");
					
					if(back.get("y")!=null && !back.get("y").toString().equals("")){
						backPoint.y = new Float(Float.parseFloat(back.get("y").toString())).intValue();
					}
					if(back.get("x")!=null && !back.get("x").toString().equals("")){
						backPoint.x = new Float(Float.parseFloat(back.get("x").toString())).intValue();
					}
				}
				
				if(mobile.get("shift")!=null && mobile.get("shift") instanceof Map){
					Map shift = (Map) mobile.get("shift");
					
					if(shift.get("y")!=null && !shift.get("y").toString().equals("")){
						shiftPoint.y = new Float(Float.parseFloat(shift.get("y").toString())).intValue();
					}
					if(shift.get("x")!=null && !shift.get("x").toString().equals("")){
						shiftPoint.x = new Float(Float.parseFloat(shift.get("x").toString())).intValue();
					}
				}
			}
		}
		
		if(repData!=null){
			// Each rep key and value is parsed like the other numbers, so "2":"5.0" stores 2→5.
			// Entries with a blank key, or a null or blank value, are skipped, and a non-String
			// key fails the cast.
			for(Map.Entry<String, Object> e : ((Set<Map.Entry>)repData.entrySet())){
				if(!((String)e.getKey()).toString().equals("") && e.getValue()!=null && !e.getValue().toString().equals("")){
					reps.put(new Float(Float.parseFloat(((String)e.getKey()).toString())).intValue(), 
							 new Float(Float.parseFloat(e.getValue().toString())).intValue());
				}
			}
		}
		
		if(data.get("amf")!=null)
			folder = data.get("amf").toString();
		
		// Area 110 is always disabled. Any other area is enabled unless a saved "area_<id>" flag
		// exists, and that flag must then be a Boolean.
		if(areaId == 110){
			enabled=false;
		}
		else{
			Object progress = PlayerSaveData.getExistingInstance().getProgress("area_"+areaId, true);
			if(progress==null){
				enabled = true;
			}
			else{
				enabled = (Boolean) progress;
			}
		}
	}
	
	public final Map<String, Object> getData(){
		Map<String, Object> amf = null;
		try{
			// The path is the prefix plus the id, so id 7 loads "area/area7"; any failure is
			// logged and null is returned.
			amf = (Map) DataLoader.load(amfPathPrefix+areaId);
		}
		catch(Exception e){
			Logger.error("DD", "Error loading amf file in area file: ", e);
		}
		
		return amf;
	}
	
	public final String toString(){
		return areaId+":"+name+":"+level+":"+parentId+":"+reps;
	}
}
