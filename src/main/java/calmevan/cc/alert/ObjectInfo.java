/*
 * Parses one object's job data from a loaded map into typed fields; DropManager reads only the
 * drop lists back, through getDrops. Keys marked optional are null-checked, while the others, such
 * as max, object, slot, step and hint, must be present, since toString or getClass on a missing
 * one throws out of the constructor. drop and power arrive as either maps or lists, and both
 * shapes end up as maps with string keys.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.utils.Logger;

public final class ObjectInfo {

	private int animation;  // anim - OPTIONAL
	private int count;  // n - OPTIONAL
	private String jobIcon;  // job_icon
	private int objectId;  // object
	private int maxCount;  // max
	private String playerAnimation;  // player_animation
	private int artifactId;  // artifact
	private int groupType;  // grouptype
	private int jobType;  // jobtype
	private int area;  // area
	private String subElement;  // subelem - OPTIONAL
	private String buildingAnimation;  // building_animation - OPTIONAL
	private int slot;  // slot
	private int elemId;  // elemid - OPTIONAL
	private int step;  // step
	private int elemType;  // elemtype
	private ArrayList<Object> hints;  // hint - ARRAY_LIST
	private Map<String, ArrayList<Double>> drops;  // drop - ARRAY OR MAP
	private Map<String, Double> power;  // power - ARRAY OR MAP
	private ArrayList<Object> preset;  // preset - ARRAY_LIST
	
	public ObjectInfo(Map<String, Object> loader) {
		// An empty string counts as absent for numeric keys and leaves the field at 0; other text
		// must parse as an int, so "2.0" throws.
		if (loader.get("anim") != null && !loader.get("anim").toString().equals(""))
			this.animation = Integer.parseInt(loader.get("anim").toString());
		if (!loader.get("max").toString().equals(""))
			this.maxCount = Integer.parseInt(loader.get("max").toString());
		
		this.playerAnimation = loader.get("player_animation").toString();
		
		if (loader.get("n") != null && !loader.get("n").toString().equals(""))
			this.count = Integer.parseInt(loader.get("n").toString());
		this.jobIcon = loader.get("job_icon").toString();
		
		if (!loader.get("object").toString().equals(""))
			this.objectId = Integer.parseInt(loader.get("object").toString());
		
		if (!loader.get("artifact").toString().equals(""))
			this.artifactId = Integer.parseInt(loader.get("artifact").toString());
		
		if (!loader.get("grouptype").toString().equals(""))
			this.groupType = Integer.parseInt(loader.get("grouptype").toString());
		if (!loader.get("jobtype").toString().equals(""))
			this.jobType = Integer.parseInt(loader.get("jobtype").toString());
		if (!loader.get("area").toString().equals(""))
			this.area = Integer.parseInt(loader.get("area").toString());
		
		if (loader.get("subelem") != null)
			this.subElement = loader.get("subelem").toString();
		if (loader.get("building_animation") != null)
			this.buildingAnimation = loader.get("building_animation").toString();
		
		if (!loader.get("slot").toString().equals(""))
			this.slot = Integer.parseInt(loader.get("slot").toString());
		
		if (loader.get("elemid") != null && !loader.get("elemid").toString().equals(""))
			this.elemId = Integer.parseInt(loader.get("elemid").toString());
		
		if (!loader.get("step").toString().equals(""))
			this.step = Integer.parseInt(loader.get("step").toString());
		if (!loader.get("elemtype").toString().equals(""))
			this.elemType = Integer.parseInt(loader.get("elemtype").toString());
		
		// hint is kept only when its runtime class name contains ArrayList; any other shape leaves
		// hints null.
		if (loader.get("hint").getClass().toString().contains("ArrayList"))
			this.hints = (ArrayList<Object>)loader.get("hint");
		
		// drops is created before the try, so getDrops never returns null; after an error it holds
		// whatever entries were put before the failure.
		this.drops = new TreeMap<String, ArrayList<Double>>();
		try {
			Map<String, ArrayList<Double>> array = null;
			try {
				// A missing drop casts to null without error, the list branch then finds null too,
				// and drops stays empty.
				array = (Map<String, ArrayList<Double>>)loader.get("drop");
			} catch (Exception e) {
				Logger.error("Error", e.toString(), e);
			}
			// A list-shaped "drop" fails the Map cast, which is caught and logged, and it is read
			// here instead. Each element is keyed by its index:
			// [[1.0],[2.0]] gives {"0": [1.0], "1": [2.0]}.
			if (array == null) {
				ArrayList<ArrayList<Double>> array2 = (ArrayList<ArrayList<Double>>)loader.get("drop");
				int index = 0;
				if (array2 != null)
					for (ArrayList<Double> value : array2)
						this.drops.put(String.valueOf(index++), value);
			} else {
				for (Map.Entry<String, ArrayList<Double>> value : array.entrySet())
					this.drops.put(value.getKey(), value.getValue());
			}
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		
		try {
			// Same two-shape handling as drops: [3.0, 5.0] gives {"0": 3.0, "1": 5.0}.
			this.power = new TreeMap<String, Double>();
			Map<String, Double> array = null;
			try {
				array = (Map<String, Double>)loader.get("power");
			} catch (Exception e) {
				Logger.error("Error", e.toString(), e);
			}
			if (array == null) {
				ArrayList<Double> array2 = (ArrayList<Double>)loader.get("power");
				int index = 0;
				if (array2 != null)
					for (Double value : array2)
						this.power.put(String.valueOf(index++), value);
			} else {
				for (Map.Entry<String, Double> value : array.entrySet())
					this.power.put(value.getKey(), value.getValue());
			}
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		
		try {
			// A missing preset throws from getClass; the exception is logged and preset stays
			// null.
			if (loader.get("preset").getClass().toString().contains("ArrayList"))
				this.preset = (ArrayList<Object>)loader.get("preset");
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
	}
	
	/**
	 * Keys are trigger names such as job, click and action, or index strings for list input;
	 * values are drop-table ids as Doubles.
	 */
	public final Map<String, ArrayList<Double>> getDrops() {
		return this.drops;
	}
}
