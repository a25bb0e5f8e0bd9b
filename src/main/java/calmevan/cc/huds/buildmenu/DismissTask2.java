package calmevan.cc.huds.buildmenu;

import calmevan.cc.game.Game;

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
		
		// The wallet updates only when animated; the contracts hud opens either way.
		if (owner.animated) Game.instance.getLevel().getPlayer().appearance.update(2L);
		
		ContractsHud.show(owner.contract);
	}
}
