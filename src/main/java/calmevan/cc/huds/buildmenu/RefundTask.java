/*
 * Takes gold equal to the contract's category value, unregisters the contract's sprite and closes
 * the panel.
 */
package calmevan.cc.huds.buildmenu;

import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;

final class RefundTask implements Runnable
{
	private DemolishTask owner;
	
	RefundTask(DemolishTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// The value is passed negated to addGold, so a category of 3 removes 3 gold.
		Game.instance.getLevel().getPlayer().appearance.addGold(-owner.panel.contract.getCategory());
		
		((ContractSprite)owner.panel.contract).unregister();
		
		owner.panel.dismiss();
	}
}
