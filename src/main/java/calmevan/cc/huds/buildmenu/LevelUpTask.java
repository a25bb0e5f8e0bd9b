/*
 * Raises the panel's contract by one level after charging for it, reports the change to the phone
 * manager, then closes the panel.
 */
package calmevan.cc.huds.buildmenu;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.progress.PhoneManager;
import calmevan.shop.PurchaseHelper;

final class LevelUpTask implements Runnable
{
	private BuildingInfoHud owner;
	
	LevelUpTask(BuildingInfoHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Does nothing while a building definition is attached.
		if (owner.contract.getBuildingDef() != null) return;
		
		final BuildingData contract = owner.contract;
		
		// The second amount is getSlot when the player's level meets getOptionalLevel, otherwise
		// buildTime / 50 (a build time of 500 gives 10). A failed deduction stops here without any
		// change.
		if (!PurchaseHelper.deductCost(contract.getBuildTime(),
				(contract.getOptionalLevel() <= Game.instance.getLevel().getPlayer().appearance.getLevel()) 
					? contract.getSlot() : contract.getBuildTime() / 50))
		{
			return;
		}							
		
		final Map<String, Object> refreshMap = new TreeMap<String, Object>();
		refreshMap.put("action", "levelup");
		refreshMap.put("elem_id", owner.contract.getBuildingId());
		refreshMap.put("count", 1);													
		PhoneManager.refreshAll(refreshMap);	
		
		((ContractSprite)owner.contract).setLevel(owner.contract.getCount() + 1);
		
		owner.dismiss();
	}
}
