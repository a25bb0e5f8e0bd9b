package calmevan.cc.huds.buildmenu;

import calmevan.cc.land.TimedBonus;

final class ViewTextUpdater implements Runnable
{
	private ContractEntry owner;
	
	ViewTextUpdater(ContractEntry owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// bonusHolder.value must be a TimedBonus, otherwise run throws ClassCastException.
		owner.label.setText(((TimedBonus)owner.bonusHolder.value).getRemainingTime());
		owner.label.invalidate();
	}
}
