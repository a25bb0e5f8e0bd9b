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

  public BonusObject(TileCoord paramTileCoord, boolean paramBoolean)
  {
    super(10000, paramTileCoord);
    // When paramBoolean is false, the sprite is rebuilt right away.
    if (!paramBoolean)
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
