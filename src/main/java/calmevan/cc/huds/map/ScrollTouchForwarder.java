/*
 * Passes every touch on the scroll helper view to the map scroll. Returning false leaves the event
 * unconsumed, so the helper view still handles it.
 */
package calmevan.cc.huds.map;

import android.view.MotionEvent;
import android.view.View;

/** Touch event forwarder for the map scroll.
 *
 */
final class ScrollTouchForwarder implements View.OnTouchListener
{
	private MapWindow owner;
	
	ScrollTouchForwarder(MapWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		this.owner.scroll.onTouchEvent(event);
		return false;
	}
}
