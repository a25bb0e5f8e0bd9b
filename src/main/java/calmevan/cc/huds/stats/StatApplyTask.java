/*
 * Runnable that opens the skill shop on its stored stat; TrainPostTask posts it to the UI thread
 * after the training walk.
 */
package calmevan.cc.huds.stats;

import calmevan.cc.huds.skillshop.SkillShop;
import calmevan.cc.utils.stats.StatType;

final class StatApplyTask implements Runnable
{
	/**
	 * Поле владельца
	 */
	private TrainPostTask owner;
	
	private final StatType stat;
	
	StatApplyTask(final TrainPostTask owner, final StatType stat)
	{
		this.owner=owner;
		this.stat=stat;
	}
	
	@Override
	public final void run()
	{
		SkillShop.show(stat);
	}
}
