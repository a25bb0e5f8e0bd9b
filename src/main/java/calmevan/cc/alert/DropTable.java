/*
 * Parses one drop table from a loaded map: its name, unique key, type, drop chance and a list of
 * JobNode entries from params. Each entry is either a single item named by a string arts or a
 * group whose arts is a list of child entries; DropManager.getDrops rolls either the entry or each
 * of its children.
 */
package calmevan.cc.alert;

import java.util.ArrayList;
import java.util.Map;

public final class DropTable {
	
	private String dropName;  // dropname
	private String uniqueKey;  // uniq
	private int type;  // type
	private int dropChance;  // drop
	private ArrayList<JobNode> entries;  // params
	
	public DropTable(Map<String, Object> loader) {
		this.entries = new ArrayList<JobNode>();
		
		this.dropName = (String)loader.get("dropname");
		this.uniqueKey = (String)loader.get("uniq");
		// type and drop are required and must be whole-number text: a missing key throws from
		// toString, and 2.5 throws NumberFormatException.
		this.type = Integer.valueOf(loader.get("type").toString()).intValue();
		this.dropChance = Integer.valueOf(loader.get("drop").toString()).intValue();
		
		// params must be present, since the loop below iterates it directly.
		ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>)loader.get("params");
		
		for (Map<String, Object> value : data) {
			JobNode entry = new JobNode(this);
			
			// Numbers are parsed as doubles and truncated, so "25.7" and 25.7 both give 25; a
			// missing or empty value leaves the field at 0.
			if (value.get("pcrmax2") != null && !value.get("pcrmax2").equals(""))
				entry.row = (int) Double.parseDouble(value.get("pcrmax2").toString());
			if (value.get("prc2") != null && !value.get("prc2").equals(""))
				entry.column = (int) Double.parseDouble(value.get("prc2").toString());
			if (value.get("num") != null && !value.get("num").equals(""))
				entry.count = (int) Double.parseDouble(value.get("num").toString());
			if (value.get("prcmax") != null && !value.get("prcmax").equals(""))
				entry.cost = (int) Double.parseDouble(value.get("prcmax").toString());
			if (value.get("prc") != null && !value.get("prc").equals(""))
				entry.level = (int) Double.parseDouble(value.get("prc").toString());
			
			// A string arts names one item; a list arts makes this entry a group and leaves its
			// own itemName null.
			if (value.get("arts") != null && value.get("arts") instanceof String)
				entry.itemName = (String)value.get("arts");
			else if (value.get("arts") != null && value.get("arts") instanceof ArrayList<?>) {
				entry.children = new ArrayList<JobNode>();
				
				ArrayList<Object> data2 = (ArrayList<Object>)value.get("arts");
				for (Object value2 : data2) {
					JobNode subEntry = new JobNode(this);
					Map<String, Object> child = (Map<String, Object>)value2;
					
					if (child.get("pcrmax2") != null && !child.get("pcrmax2").equals(""))
						subEntry.row = (int) Double.parseDouble(child.get("pcrmax2").toString());
					if (child.get("prc2") != null && !child.get("prc2").equals(""))
						subEntry.column = (int) Double.parseDouble(child.get("prc2").toString());
					if (child.get("num") != null && !child.get("num").equals(""))
						subEntry.count = (int) Double.parseDouble(child.get("num").toString());
					if (child.get("prcmax") != null && !child.get("prcmax").equals(""))
						subEntry.cost = (int) Double.parseDouble(child.get("prcmax").toString());
					if (child.get("prc") != null && !child.get("prc").equals(""))
						subEntry.level = (int) Double.parseDouble(child.get("prc").toString());
					
					// Children are read one level deep: a child whose arts is not a string keeps a
					// null itemName, and DropManager skips it.
					if (child.get("arts") instanceof String)
						subEntry.itemName = (String)child.get("arts");
					
					entry.children.add(subEntry);
				}
			}
			
			this.entries.add(entry);
		}
	}
	
	public final String getUniqueKey() {
		return this.uniqueKey;
	}
	
	public final ArrayList<JobNode> getEntries() {
		return this.entries;
	}
}
