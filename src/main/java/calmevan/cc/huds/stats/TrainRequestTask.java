package calmevan.cc.huds.stats;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

/**
 * Runs after switching to level 57. It repeats the direct branch of TrainClickHandler with the
 * current level.
 */
final class TrainRequestTask implements Runnable
{
	/**
	 * Поле владельца
	 */
	private TrainClickHandler owner;
	
	private final Runnable action;
	
	TrainRequestTask(final TrainClickHandler owner, final Runnable action)
	{
		this.owner=owner;
		this.action=action;
	}
	
	@Override
	public final void run()
	{
		// isMoving is set before the walk starts, in the same order as the direct branch.
		Game.instance.getLevel().getPlayer().isMoving=true;
		Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), this.action);
	}
}
