/*
 * Starts moving the panel's contract: closes the panel, makes the sprite the drag target at its
 * current position, and enters zoom mode.
 */
package calmevan.cc.huds.buildmenu;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.shop.PurchaseHelper;

final class UpgradeTask implements Runnable
{
	private BuildingInfoHud owner;
	
	UpgradeTask(BuildingInfoHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Only acts when no building definition is attached, and only if canAfford(0, 0) returns
		// true.
		if (owner.contract.getBuildingDef() != null) return;
		
		if (PurchaseHelper.canAfford(0, 0))
		{
			// The panel closes first, before the sprite is switched to tile type 1 and handed to
			// dragging.
			owner.dismiss();
			
			((ContractSprite)owner.contract).setTileType((byte)1);
			Game.instance.setDragTarget((ContractSprite)owner.contract);
			((ContractSprite)owner.contract).setTargetPosition(((ContractSprite)owner.contract).getArea().position);
			HudManager.enterZoomMode();
		}
	}
}
