/*
 * Posted by the tutorial scroll task; attaches a highlight overlay to the map's footer button and
 * stores it for the window's dismiss to close.
 */
package calmevan.cc.huds.map;

import calmevan.cc.utils.view.HighlightOverlay;

/** Creates a new helper.
 *
 */
final class CreateHelperTask implements Runnable
{
	private ScrollAndShowTask owner;
	
	CreateHelperTask(ScrollAndShowTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.owner.tutorialHelper = new HighlightOverlay(owner.owner.getFooterButton().getButton(), owner.owner);
		return;
	}
}
