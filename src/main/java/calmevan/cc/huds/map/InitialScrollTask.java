/*
 * Posted by show while the scroll sits at 0; moves it to page 1, the first real area.
 */
package calmevan.cc.huds.map;

/** Initial scroll task.
 *
 */
final class InitialScrollTask implements Runnable
{
	private MapWindow owner;
	
	InitialScrollTask(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.scroll.goToPage(1);
		return;
	}
}
