/*
 * Lazily builds and caches the shop's tab definitions, each pairing a filter with a comparator:
 * one equipment category with three tabs, plus a separate default tattoo tab. reset drops both
 * caches.
 */
package calmevan.shop;

import calmevan.cc.locale.LocaleManager;

public final class ShopCatalog
{
	private static ShopCategory categories[] = null;
	private static SortTab defaultCategory = null;
	public static ShopCategory[] getCategories()
	{
		if (categories == null)
		{
			// Labels are translated once, at build time; after reset the next call rebuilds them
			// with new translate calls.
			categories = new ShopCategory[]{
					new ShopCategory(LocaleManager.translate("equipment"),
							new SortTab(LocaleManager.translate("weapons"), new AvailableFilter(), new ItemOrderComparator()),
							new SortTab(LocaleManager.translate("shop_energy"), new InStockFilter(), new ItemSortComparator()),
							new SortTab(LocaleManager.translate("items"), new ActiveItemFilter(), new ItemLevelComparator())
					)
            };
		}
		return categories;
	}
	public static SortTab getDefaultCategory()
	{
		if (defaultCategory == null)
			defaultCategory = new SortTab(LocaleManager.translate("tattoo"), new HasIconFilter(), new OwnedFirstComparator());
		return defaultCategory;
	}
	public static void reset()
	{
		categories = null;
		defaultCategory = null;
	}
}
