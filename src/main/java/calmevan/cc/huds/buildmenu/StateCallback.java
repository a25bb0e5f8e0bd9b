/*
 * On every timer tick, sets the contracts list offset to 1.
 */
package calmevan.cc.huds.buildmenu;

import calmevan.cc.utils.timer.TaskCallback;

final class StateCallback implements TaskCallback
{	
	private ContractsHud owner;
	
	StateCallback(ContractsHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onTick()
	{
		owner.setListOffset(1);
	}
}
