package calmevan.cc.huds.map;

/** Scrolls the map to the first page.
 *
 */
final class DelayedScrollTask implements Runnable
{
	private MapWindow owner;
	
	DelayedScrollTask(MapWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		// Page 1, not 0, because index 0 holds the wrap copy of the last area.
		owner.scroll.goToPage(1);
		return;
	}
}
