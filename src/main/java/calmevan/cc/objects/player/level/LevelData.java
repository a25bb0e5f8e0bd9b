package calmevan.cc.objects.player.level;

import java.util.Map;

/**
 * Holds level data.
 * <ul>
 * <li>{@link #getLevel()} The level.</li>
 * <li>{@link #getExp()} Experience value for the level.</li>
 * <li>{@link #getBonus1()} First bonus.</li>
 * <li>{@link #getBonus2()} Second bonus.</li>
 * </ul>
 */
public final class LevelData {
	/**
	 * @see #getLevel()
	 */
	private int level;
	/**
	 * @see #getExp()
	 */
	private int exp;
	/**
	 * @see #getBonus1()
	 */
	private int bonus1;
	/**
	 * @see #getBonus2()
	 */
	private int bonus2;
	/**
	 * The skill value.
	 */
	private int skill;

	/**
	 * Reads the values from the map; missing or empty values stay 0.
	 *
	 * @param readableData the level values
	 */
	public LevelData(Map<String, Object> readableData) {
		// read level
		if (readableData.get("level") != null
				&& !readableData.get("level").toString().equals(""))
			this.level = (new Double(Double.parseDouble(readableData.get("level")
					.toString()))).intValue();
		// read exp
		if (readableData.get("exp") != null
				&& !readableData.get("exp").toString().equals(""))
			this.exp = (new Float(Float.parseFloat(readableData.get("exp").toString())))
					.intValue();
		// read bonus1
		if (readableData.get("bonus1") != null
				&& !readableData.get("bonus1").toString().equals(""))
			this.bonus1 = (new Double(Double.parseDouble(readableData.get("bonus1")
					.toString()))).intValue();
		// read bonus2
		if (readableData.get("bonus2") != null
				&& !readableData.get("bonus2").toString().equals(""))
			this.bonus2 = (new Double(Double.parseDouble(readableData.get("bonus2")
					.toString()))).intValue();
		// read skill
		if (readableData.get("skill") != null
				&& !readableData.get("skill").toString().equals(""))
			this.skill = (new Double(Double.parseDouble(readableData.get("skill")
					.toString()))).intValue();
	}

	/**
	 * Gets the level.
	 *
	 * @return the level.
	 */
	public final int getLevel() {
		// Values are parsed as numbers and truncated toward zero, so "3.9" gives 3. A missing or
		// empty value leaves 0, and a non-numeric one makes the constructor throw
		// NumberFormatException.
		return level;
	}

	/**
	 * Gets the experience value.
	 *
	 * @return the experience.
	 */
	public final int getExp() {
		// Only exp is parsed as a float, so large values can shift: "16777217" reads as 16777216.
		return exp;
	}

	/**
	 * Gets the first bonus.
	 *
	 * @return the first bonus.
	 */
	public final int getBonus1() {
		return bonus1;
	}

	/**
	 * Gets the second bonus.
	 *
	 * @return the second bonus.
	 */
	public final int getBonus2() {
		return bonus2;
	}
}
