/*
 * Touch handler for the settings window's toggle frame. It consumes every event and ignores all of
 * them while the HUD is disabled. It switches the frame to press state 2 when the finger goes down
 * or moves inside, and to state 1 when it moves outside or the touch is cancelled. On release
 * while pressed, it shows the window if hidden and hides it otherwise.
 */
package calmevan.crimestory.huds.objects;

import android.view.MotionEvent;
import android.view.View;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.huds.HudManager;

final class ButtonTouchListener implements View.OnTouchListener {

	private boolean pressed;
	private SettingsWindow owner;
	
	ButtonTouchListener(SettingsWindow window) {
		this.owner = window;
		pressed = false;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!HudManager.isHudEnabled()) return true;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				SoundManager.playClick();
				SettingsWindow.applyPressState(owner, 2);
				pressed = true;
	
				break;
			case MotionEvent.ACTION_MOVE :
				// The hit area is the back frame background's bounds; a finger dragged outside
				// them clears the pressed flag, so that release does nothing.
				if(owner.backFrame.getBackground().getBounds().contains((int)event.getX(), (int)event.getY())){
					pressed = true;
					SettingsWindow.applyPressState(owner, 2);
				}
				else {
					pressed = false;
					SettingsWindow.applyPressState(owner, 1);
				}
				break;
			case MotionEvent.ACTION_CANCEL :
				pressed = false;
				SettingsWindow.applyPressState(owner, 1);
			
				break;
			case MotionEvent.ACTION_UP : 
				if (pressed) {
					if (owner.hidden || !HudManager.isHudEnabled()) 
						owner.show();
					else 
						owner.hide();			
				}
			
				pressed = false;
				break;

			default :
				break;
		}

		return true;
	}
	
}
