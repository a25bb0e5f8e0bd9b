/*
 * Money costs and required level for one region level, all fixed at construction; the no-argument
 * form leaves all three null.
 */
package calmevan.cc.land;

public final class RegionLevelConfig {
	public final Integer money1Cost;
	public final Integer requiredLevel;
	public final Integer money2Cost;
	
	RegionLevelConfig() {
		money1Cost = null;
		requiredLevel = null;
		money2Cost = null;
	}
	
	/**
	 * Arguments fill money1Cost, requiredLevel and money2Cost, in that order.
	 */
	RegionLevelConfig(int gold, int capacity, int reward) {
		this.money1Cost = gold;
		this.requiredLevel = capacity;
		this.money2Cost = reward;
	}
}
