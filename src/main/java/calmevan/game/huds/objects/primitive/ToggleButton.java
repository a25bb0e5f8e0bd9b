/*
 * Scalable button that flips a checked flag on each completed tap. It shows one of four
 * backgrounds: checked or unchecked, each either pressed or released. While pressed, the icon is
 * drawn at 1.1 times the scale, so 2.0 becomes 2.2. Touches are handled only while the HUD is
 * enabled and otherwise pass through.
 */
package calmevan.game.huds.objects.primitive;

import android.view.MotionEvent;
import android.view.ViewGroup;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

public class ToggleButton extends ScalableButton {
	private boolean checked;
	
	/* Button click reaction start */
	
	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		if (HudManager.isHudEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Indexes 1 and 3 are the pressed looks for checked and unchecked; 0 and 2,
					// used on release, are their released looks.
					backLayer.setBackgroundResource((checked) ? backgrounds[1] : backgrounds[3]);
					pressed = true;
					onPress();
					applyIconScale(scale * 1.1f);
					break;
				}
				case MotionEvent.ACTION_UP: {
					// Flips only if the last move left the finger inside the icon bounds, so
					// dragging off cancels the toggle.
					if (pressed) {
						checked = !checked;
						backLayer.setBackgroundResource((checked) ? backgrounds[0] : backgrounds[2]);
						onRelease();
						applyIconScale(scale);
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					if (icon.getDrawable().getBounds().contains((int) event.getX(), (int) event.getY())) {
						pressed = true;
						backLayer.setBackgroundResource((checked) ? backgrounds[1] : backgrounds[3]);
						applyIconScale(scale * 1.1f);
					} else {
						pressed = false;
						backLayer.setBackgroundResource((checked) ? backgrounds[0] : backgrounds[2]);
						applyIconScale(scale);
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL: {
					pressed = false;
					backLayer.setBackgroundResource((checked) ? backgrounds[0] : backgrounds[2]);
					onCancel();
					applyIconScale(scale);
					break;
				}
			}
			return true;
		} else {
			return false;
		}
	}
	
	/* Button click reaction end */
	
	public final void setChecked(final boolean checked) {
		this.checked = checked;
		// The field changes at once, while the background update is posted to the UI thread.
		Game.instance.runOnUiThread(new BackgroundRunnable(this, checked));
	}
	
	public final boolean isChecked() {
		return checked;
	}
	
	public ToggleButton(final ViewGroup parent,
						final int iconResId,
						final int[] backResIds,
						final boolean checked) {
		super(parent, iconResId, backResIds);
		this.checked = checked;
	}
}
