/*
 * Reloads the contracts list with an empty string as its second argument.
 */
package calmevan.cc.huds.buildmenu;

final class ResetLabelTask implements Runnable
{
private ContractsHud owner;
	
	ResetLabelTask(ContractsHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		ContractsHud.refreshList(owner, "");
	}
}
