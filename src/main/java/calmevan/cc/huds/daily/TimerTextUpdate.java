package calmevan.cc.huds.daily;

import java.sql.Time;

import calmevan.cc.locale.LocaleManager;

/**
 * Sets the countdown label on the UI thread to the translated "TimeLeft", a colon, and Time's
 * hh:mm:ss text.
 */
final class TimerTextUpdate implements Runnable {
    private final long millis;
    private DailyTimerCallback tick;

    TimerTextUpdate( DailyTimerCallback tick, final long val ) {
        this.tick = tick;
        millis = val;
    }

    @Override
    public final void run() {
        tick.owner.timerText.setText( LocaleManager.translate( "TimeLeft" ) + ": " + new Time( millis ).toString() );
    }
}
