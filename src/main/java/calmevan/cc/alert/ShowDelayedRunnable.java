/*
 * Runs on the UI thread and schedules a DelayedAction after the owning task's delayMillis, either
 * 500 or 3000 ms.
 */
package calmevan.cc.alert;

import android.os.Handler;

final class ShowDelayedRunnable implements Runnable {
    final ObjectActionTask owner;

    ShowDelayedRunnable(ObjectActionTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(new DelayedAction(this), owner.delayMillis);
    }
}
