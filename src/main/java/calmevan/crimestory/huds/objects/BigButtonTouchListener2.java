package calmevan.crimestory.huds.objects;

import android.view.MotionEvent;
import android.view.View;

import calmevan.cc.assets.SoundManager;

final class BigButtonTouchListener2 implements View.OnTouchListener {
    private BigButton button;

    BigButtonTouchListener2(BigButton button) {
        this.button = button;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Fires only on ACTION_UP. Returning true claims ACTION_DOWN, which is needed to receive
        // the later UP.
        if (event.getAction() == MotionEvent.ACTION_UP && this.button.clickAction != null) {
            SoundManager.playClick();
            this.button.clickAction.run();
        }
        return true;
    }
}
