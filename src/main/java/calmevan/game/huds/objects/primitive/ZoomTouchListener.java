/*
 * Touch handler for a ZoomButton's frame. Down, and moves inside the frame background, show the
 * pressed image; up, cancel, and moves outside show the released one, and up also calls
 * onReleased. This runs only while the HUD is enabled, but every event is consumed either way.
 */
package calmevan.game.huds.objects.primitive;

import android.view.MotionEvent;
import android.view.View;

import calmevan.cc.huds.HudManager;

final class ZoomTouchListener implements View.OnTouchListener {
	private ZoomButton owner;
	
	ZoomTouchListener(final ZoomButton owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (HudManager.isHudEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					owner.showPressedImage();
					break;
				}
				case MotionEvent.ACTION_UP: {
					owner.showReleasedImage();
					// Called on every up, with no check that the finger stayed inside.
					owner.onReleased();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (owner.frame.getBackground().getBounds().contains((int) event.getX(), (int) event.getY())) {
						owner.showPressedImage();
					} else {
						owner.showReleasedImage();
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					owner.showReleasedImage();
					break;
				}
			}
			// Resizes from the drawable now shown, so pressed and released images of different
			// sizes each get scaled. For example, a width of 110 at scale 2 gives 220, and the
			// frame is 220 plus a third of the background height.
			owner.image.getLayoutParams().width = (int) (owner.image.getDrawable().getIntrinsicWidth() * owner.scale);
			owner.image.getLayoutParams().height = (int) (owner.image.getDrawable().getIntrinsicHeight() * owner.scale);
			owner.frame.getLayoutParams().width = (int) (owner.image.getDrawable().getIntrinsicWidth() * owner.scale) + owner.frame.getBackground().getIntrinsicHeight() / 3;
			owner.frame.getLayoutParams().height = (int) (owner.image.getDrawable().getIntrinsicHeight() * owner.scale) + owner.frame.getBackground().getIntrinsicHeight() / 3;
		}
		
		return true;
	}
}
