/*
 * Each constant holds parallel five-element arrays indexed by pack number 0 to 4, plus two
 * drawables and a name used to build a translation key. The ItemSource methods reuse these arrays
 * to fill a bank row's texts, so getDescription, getIcon, getCount and getKey return rate, bonus,
 * icon and price rather than what their names say. The prices array is shared, so pack i costs the
 * same in coins and in money.
 */
package calmevan.cc.reward;

import java.util.Locale;

import com.elravo.crimestory.R;

import calmevan.cc.huds.NumberFormatter;
import calmevan.cc.locale.LocaleManager;

/**
 * The two currencies the bank sells for real money, each in five packs. A pack's product is its
 * amount plus its rate (the bonus every buyer gets); a bank sale adds its bonus on top. The rate
 * and the sale's bonus are the same figure: PurchaseWindow finds a pack's sale under amount plus
 * bonus, TransactionBox and reward.PurchaseProcessor under amount plus rate. These are the packs
 * billing.PurchaseProcessor has prices for: coins 45..1900 (67..2650 on sale), money
 * 6000..250000 (9000..350000 on sale).
 */
public enum CurrencyType implements ItemSource
{
	/**
	 * Coin pack 0: amount 23 plus rate 22 is the 45-coin product, and adding the sale's 22 gives
	 * 67.
	 */
	Coin(new int[] {23, 58, 180, 525, 1150}, new int[] {22, 52, 150, 375, 750}, new int[] {22, 52, 150, 375, 750},
			R.drawable.resourses_money2_ico, R.drawable.resourses_money2, "Gold"),
	/**
	 * Money pack 4: 150000 plus 100000 gives 250000, and 350000 on sale.
	 */
	Money(new int[] {3000, 8000, 25000, 70000, 150000}, new int[] {3000, 7000, 20000, 50000, 100000}, new int[] {3000, 7000, 20000, 50000, 100000},
			R.drawable.resourses_money1_ico, R.drawable.resourses_money1, "Money");

	/** The price in dollars of each pack. */
	private static final float[] prices = {2.99f, 6.99f, 19.99f, 49.99f, 99.99f};

	private final int[] amounts;
	private final int[] rates;
	private final int[] bonuses;
	private final int icon;
	private final int iconResource;
	private final String name;

	private CurrencyType(int[] amounts, int[] rates, int[] bonuses, int icon, int iconResource, String name)
	{
		this.amounts = amounts;
		this.rates = rates;
		this.bonuses = bonuses;
		this.icon = icon;
		this.iconResource = iconResource;
		this.name = name;
	}

	public final float getAmount(int val)
	{
		// val must be 0 to 4 here and in every indexed getter. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return amounts[val];
	}

	@Override
	public final float getRate(int val)
	{
		return rates[val];
	}

	/**
	 * What a bank sale adds to the pack.
	 */
	public final float getBonus(int val)
	{
		return bonuses[val];
	}

	@Override
	public final String getTitle(int val)
	{
		// The title is the base amount without the rate, for example 8000 for Money pack 1, passed
		// through formatWithCommas.
		return NumberFormatter.formatWithCommas(amounts[val]);
	}

	@Override
	public final String getDescription(int val)
	{
		return NumberFormatter.formatWithCommas(rates[val]);
	}

	/**
	 * The sale's bonus, as the bank row shows it.
	 */
	@Override
	public final String getIcon(int val)
	{
		return NumberFormatter.formatWithCommas(bonuses[val]);
	}

	/**
	 * The drawable of the currency's small icon.
	 */
	@Override
	public final int getCount()
	{
		return icon;
	}

	/**
	 * The pack's price, as the bank row shows it.
	 */
	@Override
	public final String getKey(int val)
	{
		// Locale.US keeps a dot as the decimal separator whatever the device locale, so pack 2
		// gives $19.99.
		return String.format(Locale.US, "$%.2f", prices[val]);
	}

	/**
	 * The drawable of the currency's large picture.
	 */
	public final int getIconResource()
	{
		return iconResource;
	}

	public final String getAmountPrompt()
	{
		// The translation key is ChooseAmount plus the name, which gives ChooseAmountGold or
		// ChooseAmountMoney.
		return LocaleManager.translate("ChooseAmount" + name);
	}
}
