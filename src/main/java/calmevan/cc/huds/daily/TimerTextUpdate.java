package calmevan.cc.huds.daily;

import java.util.Locale;

import calmevan.cc.locale.LocaleManager;

/**
 * Sets the countdown label on the UI thread to the translated "TimeLeft", a colon, and the
 * remaining time as hh:mm:ss text.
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
        tick.owner.timerText.setText( LocaleManager.translate( "TimeLeft" ) + ": " + String.format( Locale.US, "%02d:%02d:%02d", millis / 3600000L, millis / 60000L % 60, millis / 1000L % 60 ) );
    }
}
