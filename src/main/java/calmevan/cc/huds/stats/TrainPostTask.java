package calmevan.cc.huds.stats;

import calmevan.cc.game.Game;
import calmevan.cc.utils.stats.StatType;

/**
 * Runs after the trainer dialog. It posts StatApplyTask to the UI thread, where the skill shop opens on that stat.
 */
final class TrainPostTask implements Runnable
{
	/**
	 * Поле владельца
	 */
	private TrainClickHandler owner;
	
	private final StatType stat;
	
	TrainPostTask(final TrainClickHandler owner, final StatType stat)
	{
		this.owner=owner;
		this.stat=stat;
	}
	
	@Override
	public final void run()
	{
		Game.instance.runOnUiThread(new StatApplyTask(this, stat));
	}
}
