/*
 * Passes each touch on any view it is attached to to the target's onTouchEvent, and returns that
 * result as the consumed flag.
 */
package calmevan.game.huds.objects.primitive;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwarder implements View.OnTouchListener {

    private ScalableButton target;

    TouchForwarder(ScalableButton target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return target.onTouchEvent(event);
    }
}
