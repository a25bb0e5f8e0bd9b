/*
 * Touch handler that turns raw touch events into PButton presses. Down marks the button pressed
 * and stamps pressTime. Move keeps it pressed only while the finger stays inside the background
 * bounds. Up either fires the press action or, after a long hold, the click action. Cancel clears
 * the state. Every event is consumed.
 */
package calmevan.game.huds.objects.primitive;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import calmevan.cc.assets.SoundManager;

final class PButtonTouchListener implements View.OnTouchListener {
	
	private PButton button;
	
	PButtonTouchListener(PButton button) {
		this.button = button;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		switch( event.getAction() ) {
	        
			case MotionEvent.ACTION_DOWN: 
	        	button.updatePressed(true);
	        	button.pressTime = SystemClock.uptimeMillis();
	        	break;
	            
	            
			case MotionEvent.ACTION_UP: 
				// A release less than 2000 ms after the down counts as a tap and fires only if the
				// finger is still inside; for example, down at 10000 and up at 11500 taps, while
				// up at 12500 runs clickAction instead if one is set.
				if (button.pressTime + 2000 > SystemClock.uptimeMillis()) {
					if (button.pressed) {
		        		button.updatePressed(false);
		        		SoundManager.playClick();
		        		button.pressRunnable.run(); // run the onClick method
		        	}
				}
				else if (button.clickAction != null) {
					button.clickAction.run();
				}
	        	
	        	button.updatePressed(false);
	        	button.pressTime = 0;
	        	break;
	                
                
	        case MotionEvent.ACTION_MOVE: 
           		// With no background drawable, any move releases the press.
           		if (button.getBackground() == null || !button.getBackground().getBounds().contains((int)event.getX(), (int)event.getY())) { 
           			button.updatePressed(false);
           		}
           		else {
           			button.updatePressed(true);
           		}
           		break;
            
           		
	        case MotionEvent.ACTION_CANCEL: 
	            button.updatePressed(false);
	        	button.pressTime = 0;
	        	break;
		}
		return true;
	}
}
