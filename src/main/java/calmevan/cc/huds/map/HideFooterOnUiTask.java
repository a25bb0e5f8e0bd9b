package calmevan.cc.huds.map;

import calmevan.cc.game.Game;

/** Hides the footer button on the UI thread.
 *
 */
final class HideFooterOnUiTask implements Runnable
{
	final MapWindow owner;
	
	HideFooterOnUiTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Scroll start callback; the hide itself runs on the UI thread.
		Game.instance.runOnUiThread(new HideFooterTask(this));
		return;
	}
}
