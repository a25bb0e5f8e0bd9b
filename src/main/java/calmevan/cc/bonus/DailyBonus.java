/*
 * Fixed table of five daily bonus days, each pairing a type code and a reward amount with a
 * localized label and a shared gift icon.
 */
package calmevan.cc.bonus;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

public enum DailyBonus 
{
	
	/**
	 * Each label is translated only once, when the enum is first initialized, by replacing the @?
	 * placeholder with the day number, so a later locale change does not alter it.
	 */
	Day1(1, 200, LocaleManager.translate("DailyBonusDay").replace("@?", "1")),
	Day2(1, 300, LocaleManager.translate("DailyBonusDay").replace("@?", "2")),
	Day3(1, 400, LocaleManager.translate("DailyBonusDay").replace("@?", "3")),
	Day4(1, 500, LocaleManager.translate("DailyBonusDay").replace("@?", "4")),
	Day5(2, 2, LocaleManager.translate("DailyBonusDay").replace("@?", "5"));
	
	private int type;
	private int reward;
	private String description;
	private int iconRes = R.drawable.gift;
	
	private DailyBonus(int type, int reward, String description)
	{
		this.type = type;
		this.reward = reward;
		this.description = description;
	}
	
	public final int getIconRes()
	{
		return iconRes;
	}
	
	public final int getType()
	{
		return type;
	}
	
	public final int getReward()
	{
		return reward;
	}
	
}
