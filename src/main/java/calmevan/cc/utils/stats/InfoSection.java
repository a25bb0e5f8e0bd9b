/*
 * Fixed set of info sections, each holding a locale key rather than display text. getLocalizedName
 * passes that key through LocaleManager.translate, so the shown label depends on the locale data
 * at call time.
 */
package calmevan.cc.utils.stats;

import calmevan.cc.locale.LocaleManager;

public enum InfoSection implements Labeled
{

  // ==========================================================================
  // enum constants
  // ==========================================================================

  Inventory("items"),
  Stats("Info"),
  Sex("sexHeader"),
  Tattoo("tattooHeader");

  // ==========================================================================
  // private members
  // ==========================================================================

  private String label;

  // ==========================================================================
  // private constructor
  // ==========================================================================

  private InfoSection(String label)
  {
    this.label = label;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  @Override
  public final String getName()
  {
    // Returns the raw key, such as "sexHeader" for Sex; anything shown on screen should come from
    // getLocalizedName instead.
    return this.label;
  }

  @Override
  public final String getLocalizedName()
  {
    return LocaleManager.translate(this.getName());
  }

}
