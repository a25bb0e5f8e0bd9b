/*
 * One shop tab: a name plus the filter that selects its entries and the comparator that orders
 * them. Tabs compare alphabetically by raw name, and getKey returns the same name as getName.
 */
package calmevan.shop;

import java.util.Comparator;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.stats.Labeled;

public final class SortTab implements Comparable, Labeled
{
	private Comparator<Object> comparator;
	private Filter filter;
	private String name;
	public SortTab(final String name, final Filter filter, final Comparator<Object> comparator)
	{
		this.filter = filter;
		this.name = name;
		this.comparator = comparator;
	}
	public final String getName()
	{
		return name;
	}
	/**
	 * Возвращает локализованное название таба.
	 */
	@Override
	public final String getLocalizedName()
	{
		return LocaleManager.translate(name);
	}
	@Override
	public final int compareTo(final Object arg)
	{
		// Compares raw names, not localized ones; the argument must be a SortTab.
		return name.compareTo(((SortTab)arg).name);
	}
	public final Filter getFilter()
	{
		return filter;
	}
	public final Comparator<Object> getComparator()
	{
		return comparator;
	}
	public final String getKey()
	{
		return name;
	}
}
