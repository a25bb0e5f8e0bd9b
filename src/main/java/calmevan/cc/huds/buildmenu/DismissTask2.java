/*
 * Closes the info panel, refreshes the HUD panels when it was animated, then opens the contracts
 * list for the same contract.
 */
package calmevan.cc.huds.buildmenu;

import calmevan.cc.huds.HudManager;

final class DismissTask2 implements Runnable
{
	private BuildingInfoHud owner;
	
	DismissTask2(BuildingInfoHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.dismiss();
		
		if (owner.animated) HudManager.refreshPanels();
		
		ContractsHud.show(owner.contract);
	}
}
