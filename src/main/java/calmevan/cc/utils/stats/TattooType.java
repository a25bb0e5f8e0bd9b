/*
 * Tattoo gang types, each carrying a fallback name key, a drawable resource id, an icon file name,
 * a numeric type id and a positive flag. fromTypeId maps a numeric id back to its constant.
 * getName prefers the name from ArtifactRegistry's tattoo type with the same id and falls back to
 * the built-in key; getLocalizedName translates whichever key it picked. getDrawable loads the
 * icon file from the graphics directory through TextureCache.
 */
package calmevan.cc.utils.stats;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.ArtifactRegistry;

public enum TattooType implements Labeled
{

  // ==========================================================================
  // enum constants
  // ==========================================================================

  Dock       ("tatoo2",      "", R.drawable.stats_reputation_dock, "ico_band_port.png",     1, true),
  Ghetto     ("tatooType3",  "", R.drawable.stats_reputation_ghetto, "ico_band_niggers.png",  2, false),
  Chinese    ("tatooType4",  "", R.drawable.stats_reputation_china, "ico_band_china.png",    3, false);

  // ==========================================================================
  // private members
  // ==========================================================================

  private int iconRes;
  /**
   * Numeric id shared with ArtifactRegistry.getTattooTypes() keys; the constants use 1, 2 and 3.
   */
  private int typeId;
  private String iconFile;
  /**
   * True only for Dock among the three constants; read through isPositive.
   */
  private boolean positive;
  private String defaultName;
  private String description;

  // ==========================================================================
  // private constructor
  // ==========================================================================

  private TattooType(String defaultName, String description, int iconRes, String iconFile, int typeId, boolean positive)
  {
    this.defaultName = defaultName;
    this.description = description;
    this.iconRes = iconRes;
    this.typeId = typeId;
    this.iconFile = iconFile;
    this.positive = positive;
  }

  // ==========================================================================
  // direct access
  // ==========================================================================

  public static TattooType fromTypeId(int typeId)
  {
    // Linear scan over all constants. An id with no match, such as 0 or 4, returns null, so
    // callers must check the result.
    for (TattooType t : values())
    {
      if (t.typeId == typeId) {
        return t;
      }
    }

    return null;
  }

  @Override
  public final String getName()
  {
    String result = defaultName;
    
    // The registry is looked up by the same typeId. Its entry is cast to the artifact-package
    // TattooType class, which is separate from this enum.
    if (ArtifactRegistry.getTattooTypes().get(typeId) != null) {
      result = ((calmevan.cc.objects.artifact.TattooType)ArtifactRegistry.getTattooTypes().get(typeId)).getName(); 
    }
    
    return result;
  }

  public final int getIconRes()
  {
    return this.iconRes;
  }

  @Override
  public final String getLocalizedName()
  {
    return LocaleManager.translate(this.getName());
  }

  public final Drawable getDrawable()
  {
    // The path is graphicsDir, then otherDir, then "tattoo_type/", then iconFile; for Dock it ends
    // in "tattoo_type/ico_band_port.png".
    String path = new StringBuilder(Paths.graphicsDir).append(Paths.otherDir).append("tattoo_type/").append(this.iconFile).toString();
    // Each call wraps the bitmap that TextureCache returns in a new BitmapDrawable.
    return new BitmapDrawable(TextureCache.getBitmap(path));
  }

  public final int getTypeId()
  {
    return this.typeId;
  }

  public final boolean isPositive()
  {
    return this.positive;
  }

}
