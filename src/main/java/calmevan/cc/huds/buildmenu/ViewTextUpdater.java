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
		// holder.value must be a TimedBonus, otherwise run throws ClassCastException.
		owner.footerFor.setText(((TimedBonus)owner.holder.value).getRemainingTime());
		owner.footerFor.invalidate();
	}
}
