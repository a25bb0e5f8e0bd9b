package calmevan.cc.land;

/**
 * Level settings for a region. Fields are boxed so a level can leave them null.
 */
public final class RegionLevelConfig {
	public final Integer gold;
	public final Integer capacity;
	public final Integer reward;
	
	/**
	 * Leaves every field null, as used for the last level in LandManager.
	 */
	RegionLevelConfig() {
		gold = null;
		capacity = null;
		reward = null;
	}
	
	RegionLevelConfig(int gold, int capacity, int reward) {
		this.gold = gold;
		this.capacity = capacity;
		this.reward = reward;
	}
}
