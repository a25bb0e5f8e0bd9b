/*
 * Describes the five boxes of the daily-gift row. Each has an icon resource, a value shown as
 * "+value", text and stroke colors, and a label; GiftDayBox reads these getters when it builds a
 * box.
 */
package calmevan.cc.huds.dailybonus;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

public enum DailyGiftDay {
	/**
	 * Each label is built once, when the enum class initializes, by replacing @? in the translated
	 * DailyBonusDay text with the day number.
	 */
	Day1(R.drawable.n_daily_gift_money_cover, 200, 0xff5e9601, 0xffffffff, LocaleManager.translate("DailyBonusDay").replace("@?", "1")),
	Day2(R.drawable.n_daily_gift_money, 300, 0xffffffff, 0xff5e9601, LocaleManager.translate("DailyBonusDay").replace("@?", "2")),
	Day3(R.drawable.n_daily_gift_money, 400, 0xffffffff, 0xff5e9601, LocaleManager.translate("DailyBonusDay").replace("@?", "3")),
	Day4(R.drawable.bag, 500, 0xff5e9601, 0xffffffff, LocaleManager.translate("DailyBonusDay").replace("@?", "4")),
	Day5(R.drawable.resourses_money2, 2, 0xffce6700, 0xffffffff, LocaleManager.translate("DailyBonusDay").replace("@?", "5"));
	
	private int iconRes;
	private int value;
	private String label;
	private int shadowColor;
	private int textColor;
	private int strokeColor;
	
	/**
	 * Text color comes before stroke color in the arguments; the shadow color is one fixed value
	 * shared by every day.
	 */
	private DailyGiftDay(int iconRes, int value, int textColor, int strokeColor, String pLabel) {
		this.iconRes = iconRes;
		this.value = value;
		this.label = pLabel; 
		shadowColor = 0xff977a6c;
		this.textColor = textColor;
		this.strokeColor = strokeColor;
	}
	public int getIconRes() {
		return iconRes;
	}
	public int getValue() {
		return value;
	}
	public String getLabel() {
		return label;
	}
	public int getTextColor() {
		return textColor;
	}
	public int getStrokeColor() {
		return strokeColor;
	}
	public int getShadowColor() {
		return shadowColor;
	}
}
