package calmevan.cc.huds.map;

import android.view.View;

/** Selects the page under the centre of the scroll (if the map is visible).
 *
 */
final class MapSnapTask implements Runnable
{
	private RefreshPagesTask owner;
	
	MapSnapTask(RefreshPagesTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Does nothing while the map is gone. All pages are cleared first, so only the centred
		// page ends selected.
		if (owner.owner.scrollLayout.getVisibility() != View.GONE)
		{
			for (MapBox box : owner.owner.pages)
				box.deselect();
			// Scroll 600, width 800 and page width 400 give (600 + 400) / 400 = page 2.
			int selectedPage = (owner.owner.scroll.getScrollX() + owner.owner.screenSize3.x / 2) / owner.owner.pageWidth;
			if (selectedPage < 0)
				selectedPage = 0;
			owner.owner.pages.get(selectedPage).select();
		}
		return;
	}
}
