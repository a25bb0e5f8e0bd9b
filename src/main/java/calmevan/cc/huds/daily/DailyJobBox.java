/*
 * Builds one row of the daily activity list for the task at a given index of the current daily
 * quest and appends it to the given vertical layout. All sizes are derived from the row height. A
 * finished task shows a green background and a check mark. An unfinished task shows a play button
 * that starts the task and closes the owning dialog.
 */
package calmevan.cc.huds.daily;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.progress.Task;
import calmevan.cc.utils.fonts.FontFace;

public final class DailyJobBox {
    /**
     * Number images for rows 0 to 4; an index outside that range throws when the icon is looked
     * up.
     */
    public static final int[] rewardIcons = new int[]{ R.drawable.n_daily_number_1,
                                                       R.drawable.n_daily_number_2,
                                                       R.drawable.n_daily_number_3,
                                                       R.drawable.n_daily_number_4,
                                                       R.drawable.n_daily_number_5 };

    private View jobView;
    private ImageView numberImage;
    private TextView textView;
    private PImageButton playButton;
    private ImageView checkImage;
    private FrameLayout bottomLine;
    /**
     * Package-visible so that JobClaimRunnable can start this task when the play button is
     * pressed.
     */
    Task job;

    public DailyJobBox( final WindowDialog dialog, final LinearLayout layout, final int index, final int height ) {
        jobView = Game.instance.getLayoutInflater().inflate( R.layout.n_daily_job_box, null );
        numberImage = (ImageView) jobView.findViewById( R.id.Number );
        textView = (TextView) jobView.findViewById( R.id.Text );
        playButton = (PImageButton) jobView.findViewById( R.id.Button );
        checkImage = (ImageView) jobView.findViewById( R.id.Check );
        bottomLine = (FrameLayout) jobView.findViewById( R.id.BottomLine );

        job = (Task) QuestManager.dailyQuests.get( QuestManager.currentDaily ).getTasks().get( index );
        final boolean run = job.done;

        numberImage.setImageResource( rewardIcons[index] );

        // For an 86 px row, the button is 215 px wide, the number image is 111 px wide, and the
        // number and check get 10 px of padding on each side.
        playButton.getLayoutParams().width = (int) ( height * 2.5 );
        numberImage.getLayoutParams().width = (int) ( height * 1.3 );
        numberImage.setPadding( height / 8, height / 8, height / 8, height / 8 );
        checkImage.setPadding( height / 8, height / 8, height / 8, height / 8 );

        // The bottom padding is a tenth of the row height (8 px at 86), the same as the bottom
        // line's height.
        jobView.setPadding( 0, 0, 0, height / 10 );

        bottomLine.getLayoutParams().height = height / 10;

        if ( run ) {
            jobView.setBackgroundResource( R.drawable.n_daily_bg_green );
            // INVISIBLE, not GONE, keeps the button's space, so the text in finished and
            // unfinished rows lines up.
            playButton.setVisibility( View.INVISIBLE );
            checkImage.setVisibility( View.VISIBLE );
        } else {
            jobView.setBackgroundResource( R.drawable.n_daily_bg );
            playButton.setNormalResource( 0 );
            playButton.setPressAction( new JobClaimRunnable( this, dialog ) );
            checkImage.setVisibility( View.INVISIBLE );
        }

        // The translated name is parsed as HTML, so markup in the localized task name is rendered.
        textView.setText( Html.fromHtml( LocaleManager.translate( job.getName() ) ) );
        textView.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );
        // Integer division: 86 / 4 gives 21 px.
        textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, height / 4 );

        // The row is one pixel shorter than the given height and has a 2 px bottom margin, which
        // leaves a gap between rows.
        layout.addView( jobView, -1, height - 1 );
        ( (LinearLayout.LayoutParams) jobView.getLayoutParams() ).bottomMargin = 2;
    }
}
