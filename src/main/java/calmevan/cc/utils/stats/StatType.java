/*
 * Lists the player's masteries and reputations, each with a craft key, an icon and three
 * four-entry tables for the skill shop's packs. The shop reads a pack by its index 0 to 3: the
 * points it adds, its extra points and its price in coins. Name and icon file names are built from
 * the key. Only types with a priced first pack are sold.
 */
package calmevan.cc.utils.stats;

import com.elravo.crimestory.R;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.reward.ItemSource;

/**
 * Masteries of the player. Each is keyed by its craft number: the data's "craftN" values (job and
 * action counts, artifact craft restrictions) and the saved "mastery" + key entries. The skill shop
 * sells each trainable one in four packs for coins.
 */
public enum StatType implements Labeled, ItemSource
{

  // ==========================================================================
  // enum constants
  // ==========================================================================

  /** craft1: needed to rob (give/rob button) and gained from actions on NPCs. */
  THIEF("1", R.drawable.stats_skill_energy, false, new int[] {1, 5, 12, 30}, new int[] {0, 0, 1, 5}, new int[] {5, 20, 45, 100}),
  /** craft4: needed to fight an NPC. */
  FIGHT("4", R.drawable.stats_skill_attack, false, new int[] {1, 5, 12, 30}, new int[] {0, 0, 1, 5}, new int[] {5, 20, 45, 100}),
  /** craft5: gained by using items; shown among the reputations. */
  Outlaw("5", R.drawable.stats_reputation_ghetto, true, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0}),
  /** craft6: gained from jobs at buildings. */
  Total("6", R.drawable.stats_reputation_dock, true, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0}),
  /** Dice games won. */
  DICE_WINS("dice", R.drawable.stats_reputation_china, true, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0}, new int[] {0, 0, 0, 0});

  // ==========================================================================
  // private members
  // ==========================================================================

  private final String key;
  private final int iconRes;
  /**
   * True for the types shown among the reputations rather than as trainable skills.
   */
  private final boolean reputation;
  /** Points each skill shop pack adds. */
  private final int[] amounts;
  /** Extra points each pack adds on top of its amount. */
  private final int[] rates;
  /** Coins each pack costs. */
  private final int[] prices;

  // ==========================================================================
  // private constructor
  // ==========================================================================

  private StatType(String key, int iconRes, boolean reputation, int[] amounts, int[] rates, int[] prices)
  {
    this.key = key;
    this.iconRes = iconRes;
    this.reputation = reputation;
    this.amounts = amounts;
    this.rates = rates;
    this.prices = prices;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  /**
   * The craft number as the data and the saves write it, e.g. "4" for "craft4".
   */
  public final String getKey()
  {
    return key;
  }

  /** The skill's name as the skill shop's rows show it. */
  @Override
  public final String getName()
  {
    // For example, FIGHT looks up the translation key "craft4".
    return LocaleManager.translate("craft" + key);
  }

  @Override
  public final String getLocalizedName()
  {
    return this.getName();
  }

  public final int getIconRes()
  {
    return iconRes;
  }

  /**
   * The icon file under other/icons/ that the floating gain text shows.
   */
  public final String getIconName()
  {
    // THIEF gives "craft1.png" and DICE_WINS gives "craftdice.png".
    return "craft" + key + ".png";
  }

  /** Whether gains of this type are kept; every type keeps them. */
  public final boolean hasMastery()
  {
    return true;
  }

  public final boolean isReputation()
  {
    return reputation;
  }

  /** Whether the stats screen shows a value for this type; every type has one. */
  public final boolean isImplemented()
  {
    return true;
  }

  /** Types the skill shop never lists. */
  public final boolean isHidden()
  {
    return this == DICE_WINS;
  }

  /** Whether the skill shop sells this type: only types with a priced first pack. */
  public final boolean isAvailable()
  {
    // Only THIEF and FIGHT have a first price above 0.
    return prices[0] > 0;
  }

  /**
   * All the points a pack adds, its amount plus its rate; 0 where nothing is sold.
   */
  public final int getValue(int val)
  {
    // THIEF's third pack (index 2) adds 12 + 1 = 13 points for 45 coins. An index outside 0..3
    // throws ArrayIndexOutOfBoundsException, here and in every other per-pack getter.
    return amounts[val] + rates[val];
  }

  public final float getAmount(int val)
  {
    return amounts[val];
  }

  public final float getPrice(int val)
  {
    return prices[val];
  }

  @Override
  public final float getRate(int val)
  {
    return rates[val];
  }

  @Override
  public final String getTitle(int val)
  {
    // THIEF's pack 1 shows "+5", its description "+0".
    return "+" + amounts[val];
  }

  @Override
  public final String getDescription(int val)
  {
    return "+" + rates[val];
  }

  /** Packs of a mastery are never on sale, so there is no sale text. */
  @Override
  public final String getIcon(int val)
  {
    return "";
  }

  /** Packs are paid in coins: the coin icon. */
  @Override
  public final int getCount()
  {
    return R.drawable.resourses_money2_ico;
  }

  /** The pack's price in coins, as the shop row shows it. */
  @Override
  public final String getKey(int val)
  {
    // For example, "100" for the last pack of THIEF or FIGHT.
    return String.valueOf(prices[val]);
  }

}
