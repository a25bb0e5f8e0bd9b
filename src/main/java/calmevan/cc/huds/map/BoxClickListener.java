/*
 * Turns a click on a map box into the window's footer button, but only for a selected box whose
 * area has a status other than 2 or 3 and is not enabled.
 */
package calmevan.cc.huds.map;

import android.view.View;

import calmevan.cc.game.Game;

/** Click listener for a map box.
  *
  */
final class BoxClickListener implements View.OnClickListener
{
	private MapBox box;
	
	BoxClickListener(MapBox box)
	{
		this.box = box;
	}

	@Override
	public final void onClick(View v)
	{
		if (box.selected && box.page.areaStatus != 3 && box.page.areaStatus != 2 && !box.page.enabled)
			box.owner.showLocationButton(box.pageId, box.pageId == Game.instance.getLevel().getLevelId());
		return;
	}
}
