/*
 * Skill kinds, each bundling a name key, a description key and the drawable resource id of its
 * stats icon. getLocalizedName runs the name key through LocaleManager on every call, and
 * getIconRes hands back the resource id for Android to resolve.
 */
package calmevan.cc.utils.stats;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;

public enum SkillType 
{

  // ==========================================================================
  // enum constants
  // ==========================================================================

  Attack("Attack", "attackDesc", R.drawable.stats_skill_attack),
  Energy("Energy", "energyDesc", R.drawable.stats_skill_energy);

  // ==========================================================================
  // private members
  // ==========================================================================

  private int iconRes;
  private String name;
  private String descKey;

  // ==========================================================================
  // private constructor
  // ==========================================================================

  private SkillType(String defaultName, String localeDescript, int iconResource)
  {
    // Arguments map in order: defaultName to name, localeDescript to descKey and iconResource to
    // iconRes.
    this.name = defaultName;
    this.descKey = localeDescript;
    this.iconRes = iconResource;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  public final String getName()
  {
    return this.name;
  }

  /**
   * The key is translated again on each call rather than cached, so the text reflects whatever
   * LocaleManager returns at that moment.
   */
  public final String getLocalizedName()
  {
    return LocaleManager.translate(this.getName());
  }

  /**
   * An R.drawable id, not a bitmap; callers resolve it through Android resources.
   */
  public final int getIconRes()
  {
    return this.iconRes;
  }

}
