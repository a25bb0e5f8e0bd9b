/*
 * Holds one bonus type: display text, duration, level, the building requirements that unlock it,
 * and four numbers (cost, max duration, limit, bonus). The four numbers are kept wrapped in Crypt
 * objects. Each getter falls back to a fixed default when its setter has never been called.
 */
package calmevan.cc.land;

import android.util.Pair;

import java.util.ArrayList;

import calmevan.cc.utils.Crypt;

public final class BonusDefinition {
	private boolean active = true;
	private Crypt cost, maxDuration, limit, bonus;
	
	public String title;
	public String description;
	public String name;
	
	public long duration;
	public int level;
	
	/**
	 * Each pair is (building id, building level), appended by BonusManager.loadDefinitions;
	 * getDefinitionsByLevel matches its argument against the first element only.
	 */
	public ArrayList<Pair<Integer, Integer>> requirements = new ArrayList<Pair<Integer, Integer>>();
	
	public int id;
	
	
	/**
	 * Returns 100000 until set; each setter replaces the previous Crypt with a new one rather than
	 * updating it.
	 */
	public final long getMaxDuration() {
		return maxDuration != null ? maxDuration.unCrypt() : 100000L;
	}
	
	public final void setMaxDuration(long value) {
		maxDuration = new Crypt(value);
	}
	
	public final long getCost() {
		return cost != null ? cost.unCrypt() : 0;
	}
	
	public final void setCost(long value) {
		cost = new Crypt(value);
	}
	
	public final long getLimit() {
		return limit != null ? limit.unCrypt() : 10000L;
	}
	
	public final void setLimit(long value) {
		limit = new Crypt(value);
	}
	
	
	public final long getBonus() {
		return bonus != null ? bonus.unCrypt() : 0L;
	}
	
	public final void setBonus(long value) {
		bonus = new Crypt(value);
	}
}
