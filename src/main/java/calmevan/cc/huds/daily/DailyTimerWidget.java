package calmevan.cc.huds.daily;

import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.timer.ScheduledTask;

/**
 * Fills the daily screen's footer with a countdown label, a top shadow and five reward number rows
 * built from the done flags. The constructor schedules a repeating DailyTimerCallback that
 * refreshes the label. The owner must call stop to remove that task from the game's task pool.
 */
public final class DailyTimerWidget {
    private View view;
    StrokeTextView timerText;
    private ImageView shadowImage;
    private RelativeLayout numbersLayout;
    private Point size;
    private ScheduledTask tickHandle;

    public DailyTimerWidget( final ViewGroup layout, final Point size, final boolean[] finished ) {
        this.size = size;
        view = Game.instance.getLayoutInflater().inflate( R.layout.n_daily_bottom, null );
        timerText = (StrokeTextView) view.findViewById( R.id.Timer );
        shadowImage = (ImageView) view.findViewById( R.id.Shadow );
        numbersLayout = (RelativeLayout) view.findViewById( R.id.Numbers );

        timerText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );
        timerText.setTextColor( 0xFF4B1803 );
        timerText.setStrokeColor( 0xFFEEF7FC );
        timerText.setBackgroundColor( 0xFFEEF7FC );
        // Both the label height and its text size are a quarter of the footer height, 27 px for a
        // 108 px footer.
        timerText.getLayoutParams().height = this.size.y / 4;
        timerText.setTextSize( TypedValue.COMPLEX_UNIT_PX, this.size.y / 4 );
        timerText.setGravity( Gravity.CENTER );

        // Scheduled with a period of 1000; the handle is kept so that stop removes exactly this
        // task.
        tickHandle = Game.instance.getTaskPool().scheduleRepeating( new DailyTimerCallback( this ), 1000 );

        shadowImage.getLayoutParams().height = this.size.y / 5;
        // A three-stop vertical gradient that fades from darker to fully transparent.
        shadowImage.setImageDrawable( new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ 0x55000000, 0x11000000, 0x00000000 } ) );

        buildNumbers( finished );

        layout.addView( view, -1, -1 );
    }

    private void buildNumbers( final boolean[] finished ) {
        // For a 1280 x 108 footer: x = ceil(213.3 - 43.2) = 171 and y = ceil(86.4) = 87. Note that
        // size.y * 4 is integer arithmetic done before the float division.
        final Point padding = new Point( (int) Math.ceil( this.size.x / 6.0f - this.size.y * 2.0f / 5.0f ),
                (int) Math.ceil( this.size.y * 4 / 5.0f ) );
        for ( int i = 0; i < 5; i++ ) {
            // Each row receives its own index together with the whole flags array.
            new DailyRewardRow( numbersLayout, i, finished, padding );
        }
    }

    public final void stop() {
        Game.instance.getTaskPool().removeTask( tickHandle );
    }
}
