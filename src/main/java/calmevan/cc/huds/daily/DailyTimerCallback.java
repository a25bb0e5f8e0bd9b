package calmevan.cc.huds.daily;

import java.sql.Time;
import java.util.Date;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.timer.TaskCallback;

/**
 * Runs on each tick of the timer widget's repeating task. It computes the milliseconds left until
 * local midnight and posts a TimerTextUpdate to the UI thread to display them.
 */
final class DailyTimerCallback implements TaskCallback {
    final DailyTimerWidget owner;

    DailyTimerCallback( final DailyTimerWidget owner ) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        Logger.debug( "DailyTimer", "tick!" );
        final Date d = new Date( System.currentTimeMillis() );
        // The deprecated year, month, day constructor gives midnight at the start of today in the
        // default time zone.
        final Date resetTime = new Date( d.getYear(), d.getMonth(), d.getDate() );

        final long difference = d.getTime() - resetTime.getTime();

        // time left until the next day begins
        final Time resetPeriod = new Time( 24L * 60 * 60 * 1000 );
        // For example, at 18:30:00 the difference is 66,600,000 ms and full is 19,800,000 ms,
        // which is shown as 05:30:00.
        final long full = resetPeriod.getTime() - difference;
        Logger.debug( "DailyTimer", "" + full );

        try {
            // Views may only be changed on the UI thread, so the label update is posted rather
            // than applied here.
            Game.instance.runOnUiThread( new TimerTextUpdate( this, full ) );
        } catch ( Exception e ) {
            Logger.debug( "DailyTimer", "", e );
        }
    }
}
