/*
 * Shop tabs that pair a locale key with a SortTab deciding which artifacts appear and in what
 * order. Energy keeps owned artifacts with positive energy, ordered by ascending energy. Items
 * keeps owned artifacts that are premium or in the registry's type-10 id list, ordered by
 * ascending minLevel. Each SortTab, including its translated title, is built once when the enum
 * class initialises.
 */
package calmevan.cc.utils.stats;

import calmevan.cc.locale.LocaleManager;
import calmevan.shop.SortTab;

public enum ShopCategory implements Labeled
{

  // ==========================================================================
  // enum constants
  // ==========================================================================

  Energy("shop_energy", new SortTab(LocaleManager.translate("shop_energy"), new PositiveCountFilter(), new ItemOrderComparator())),
  Items("items", new SortTab(LocaleManager.translate("shop_energy"), new OwnedItemFilter(), new SortByIndexComparator()));

  // ==========================================================================
  // private members
  // ==========================================================================

  private String name;
  private SortTab rule;

  // ==========================================================================
  // private constructor
  // ==========================================================================

  private ShopCategory(String name, SortTab rule)
  {
    this.name = name;
    this.rule = rule;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  @Override
  public final String getName()
  {
    return name;
  }

  /**
   * The same SortTab instance is returned on every call, so any state it holds is shared by all
   * users of this constant.
   */
  public final SortTab getRule()
  {
    return this.rule;
  }

  @Override
  public final String getLocalizedName()
  {
    return LocaleManager.translate(this.getName());
  }

}
