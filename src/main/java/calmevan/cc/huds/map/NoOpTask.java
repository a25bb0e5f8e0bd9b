/*
 * Footer action for the area the player is already in; it does nothing.
 */
package calmevan.cc.huds.map;

/** No-op task.
 *
 */
final class NoOpTask implements Runnable
{
	private MapWindow owner;
	
	NoOpTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
   @Override
	public final void run()
	{
		return;
	}
}
