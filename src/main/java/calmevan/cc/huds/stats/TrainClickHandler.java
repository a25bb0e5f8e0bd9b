/*
 * Handles a train-button press. It closes the stats dialog, then makes the player walk to object
 * 14 on level 57, loading that level first if a different one is active. A TrainPostTask runs when
 * the player arrives.
 */
package calmevan.cc.huds.stats;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.stats.StatType;

final class TrainClickHandler implements Runnable
{
	/**
	 * Поле владельца
	 */
	private StatRow owner;
	
	private final WindowDialog2 dialog;
	private final StatType stat;
	
	TrainClickHandler(final StatRow owner, final WindowDialog2 dialog, final StatType stat)
	{
		this.owner=owner;
		this.dialog=dialog;
		this.stat=stat;
	}
	
	@Override
	public final void run()
	{
		dialog.dismiss();
		
		// Built before branching so both paths hand the same task to the walk; with no level
		// loaded, only the dialog closes.
		final Runnable postTask=new TrainPostTask(this, stat);
		
		// Training runs on level 57; when elsewhere, switch there first
		if(Game.instance.getLevel()!=null&&Game.instance.getLevel().getLevelId()==57)
		{
			Game.instance.getLevel().getPlayer().isMoving=true;
			// The player walks to object 14, and postTask runs on arrival.
			Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), postTask);
		}
		else if(Game.instance.getLevel()!=null)
			
			Game.instance.getLevel().loadLevelWithCallback(57, Integer.valueOf(110), new TrainRequestTask(this, postTask));
	}
}
