/*
 * Turns each Android touch on the fight window into an AndEngine TouchEvent and forwards it to the
 * first sprite in the owner's list, with zero local coordinates.
 */
package calmevan.cc.hud;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.input.touch.TouchEvent;

final class TouchDispatchListener implements View.OnTouchListener {
	private FightWindow owner;

	TouchDispatchListener(FightWindow owner2) {
		owner = owner2;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		TouchEvent scEvent = TouchEvent.obtain(event.getX(), event.getY(), event.getAction(), 0, event);

		if (owner.sprites.size() > 0) {
			owner.sprites.get(0).onAreaTouched(scEvent, 0.0F, 0.0F);
		}

		// Returns true even when there are no sprites, so the touch always counts as consumed.
		return true;
	}
}
