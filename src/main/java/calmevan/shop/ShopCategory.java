/*
 * Named group of sort tabs, held in the array passed to the constructor; categories order
 * alphabetically by raw name.
 */
package calmevan.shop;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.stats.Labeled;

public final class ShopCategory implements Comparable, Labeled
{
	private String name;
	private SortTab tabs[];
	public ShopCategory(final String name, final SortTab... tabs)
	{
		this.name = name;
		this.tabs = tabs;
	}
	@Override
	public final String getName()
	{
		return name;
	}
	public final SortTab[] getTabs()
	{
		return tabs;
	}
	/**
	 * Возвращает локализованное название категории.
	 */
	@Override
	public final String getLocalizedName()
	{
		// The stored name is passed through LocaleManager.translate on each call.
		return LocaleManager.translate(name);
	}
	@Override
	public final int compareTo(final Object arg)
	{
		// The argument is cast, so it must be a ShopCategory.
		return name.compareTo(((ShopCategory)arg).name);
	}
}
