/*
 * Holds one contract record built from a string-keyed map, as ContractRegistry loads them. Each
 * field is filled only when its key is present, and absent keys leave 0, 0.0 or null. Present
 * values go through toString and are then parsed, so non-numeric text in a numeric field makes the
 * constructor throw NumberFormatException. Only some fields have getters.
 */
package calmevan.cc.contract;

import java.util.Map;

public final class Contract {
	private int sortLevel;
	private int mtime;
	private int money1;
	
	private int minLevel;
	private int id;
	private int exp;
	private int outCount;
	private int autoFlag;
	private int active;
	private int outRes; 
	
	private String inCount;
	private String url;
	private String name;
	private String inRes;

	private double money2;
	private double price;
	
	@SuppressWarnings("boxing")
	public Contract(final Map<String, Object> data) {
		// Map keys differ from field names in places, e.g. "minlev" fills minLevel and "outres"
		// fills outRes.
		if (data.get("sortlevel") != null)
			sortLevel = Integer.parseInt(data.get("sortlevel").toString());
		if (data.get("mtime") != null)
			mtime = Integer.parseInt(data.get("mtime").toString());
		if (data.get("money1") != null)
			money1 = Integer.parseInt(data.get("money1").toString());
		if (data.get("minlev") != null)
			minLevel = Integer.parseInt(data.get("minlev").toString());
		if (data.get("id") != null)
			id = Integer.parseInt(data.get("id").toString());
		if (data.get("exp") != null)
			exp = Integer.parseInt(data.get("exp").toString());
		if (data.get("outcount") != null)
			outCount = Integer.parseInt(data.get("outcount").toString());
		// Only "auto" also skips an empty string, which leaves autoFlag at 0.
		if (data.get("auto") != null && !"".equals(data.get("auto")))
			autoFlag = Integer.parseInt(data.get("auto").toString());
		if (data.get("active") != null)
			active = Integer.parseInt(data.get("active").toString());
		if (data.get("outres") != null)
			outRes = Integer.parseInt(data.get("outres").toString());
		if (data.get("incount") != null)
			inCount = data.get("incount").toString();
		if (data.get("url") != null)
			url = data.get("url").toString();
		if (data.get("name") != null)
			name = data.get("name").toString();
		if (data.get("inres") != null)
			inRes = data.get("inres").toString();
		// money2 and price parse as doubles, so "2.5" is accepted here but would throw in the
		// integer fields.
		if (data.get("money2") != null)
			money2 = Double.parseDouble(data.get("money2").toString());
		if (data.get("price") != null)
			price = Double.parseDouble(data.get("price").toString());
	}

	public final int getMtime(){return mtime;}
	public final int getMoney1(){return money1;}
	public final int getMinLevel(){return minLevel;}
	public final String getUrl(){return url;}
	public final int getExp(){return exp;}
	public final int getOutCount(){return outCount;}
	public final String getName(){return name;}
	public final int getOutRes(){return outRes;}
}
