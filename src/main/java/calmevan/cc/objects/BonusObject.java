package calmevan.cc.objects;

import calmevan.cc.huds.dialogs.BuyLandHud;
import calmevan.cc.land.LandPlot;
import calmevan.cc.utils.TileCoord;

/**
 * A sprite object whose optional target holds the land plot it refers to.
 */
public final class BonusObject extends SpriteObject
{
  public LandPlot target = null;

  public BonusObject(TileCoord position, boolean rotated)
  {
    super(10000, position);
    // When rotated is false, the sprite is rebuilt right away.
    if (!rotated)
      rebuildSprite(true);
  }

  /**
   * Opens BuyLandHud with this object on every call.
   */
  @Override
  public final void onUpdate() {
	  BuyLandHud.open(this);
  }
}
