/*
 * Returns true, consuming the event, for every touch on the root layout except ACTION_UP, which it
 * leaves to the view's own handling.
 */
package calmevan.cc.advisor;

import android.view.MotionEvent;
import android.view.View;

final class TouchFilterListener implements View.OnTouchListener {

	@SuppressWarnings("unused")
	private AdvisorDialog owner;
	
	TouchFilterListener(AdvisorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		return false;
	}
}
