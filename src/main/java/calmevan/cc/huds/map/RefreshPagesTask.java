package calmevan.cc.huds.map;

import calmevan.cc.game.Game;

/** Selects the centred page on the UI thread.
 *
 */
final class RefreshPagesTask implements Runnable
{
	final MapWindow owner;
	
	RefreshPagesTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// The scroll's finish callback passes the view work to the UI thread.
		Game.instance.runOnUiThread(new MapSnapTask(this));
		return;
	}
}
