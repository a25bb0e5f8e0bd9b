/*
 * Handles touches on the chat box's message button. Down swaps the button image; up restores it,
 * hides the box and plays a click. It then posts PostDelayedStepRunnable to run 200 ms later and
 * schedules CompletionCallback on the task pool for 5000 ms later.
 */
package calmevan.cc.hud;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;

final class TouchHandler implements View.OnTouchListener {
	final ChatAboveBox owner;
	
	TouchHandler(ChatAboveBox owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		ChatAboveBox.onBoxTouched(owner);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.msgButton.setBackgroundResource(R.drawable.chating_bl_over);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.msgButton.setBackgroundResource(R.drawable.chating_bl_up);
			owner.hide();
			SoundManager.playClick();
			new Handler().postDelayed(new PostDelayedStepRunnable(this), 200);
			// The 5000 ms callback is scheduled alongside the 200 ms step and does not depend on
			// it.
			Game.instance.getTaskPool().scheduleOnce(new CompletionCallback(this), 5000);
		}
		return true;
	}
}
