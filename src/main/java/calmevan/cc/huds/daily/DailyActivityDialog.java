/*
 * Builds and shows the daily activity screen. The header holds an advisor with a hint bubble, the
 * body holds one row per task of the current daily quest, and the footer holds a countdown.
 * initViews creates a single instance lazily and onDismissed clears it, so the next open rebuilds
 * every row from the quest state at that moment. The footer's timer widget runs a repeating task
 * that clearViews stops; dismiss calls clearViews after the base dismiss, so the timer is stopped
 * whenever the window closes.
 */
package calmevan.cc.huds.daily;

import android.graphics.Point;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.progress.Task;
import calmevan.cc.utils.fonts.FontFace;

public final class DailyActivityDialog extends ScreenWindow {
    private View rootView;
    private FrameLayout advisorFrame;
    private FrameLayout bubbleFrame;
    private TextView bubbleText;
    private PTabContainer tabContainer;
    private int bottomOffset;
    private static DailyActivityDialog instance;
    private DailyTimerWidget bottomPanel;

    private DailyActivityDialog() {
        super();
        // The header takes a quarter of the screen height, for example 180 px on a 720 px screen.
        setHeaderHeight( screenSize.y / 4 );
        bottomOffset = 0;
        setTitle( LocaleManager.translate( "DailyActivity" ), screenSize.y / 18 );

        rootView = Game.instance.getLayoutInflater().inflate( R.layout.n_quest_top_layout, null );
        advisorFrame = (FrameLayout) rootView.findViewById( R.id.man_image );
        bubbleFrame = (FrameLayout) rootView.findViewById( R.id.bubble );
        bubbleText = (TextView) rootView.findViewById( R.id.bubble_text );
        {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) advisorFrame.getLayoutParams();
            // In RelativeLayout a rule value of 0 removes the rule and -1 equals TRUE, so the
            // advisor is pinned to the top-left corner instead of the bottom.
            params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
            params.addRule( RelativeLayout.ALIGN_PARENT_TOP, -1 );
            params.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
            // With bottomOffset at 0, the advisor is a square as tall as the header and gets no
            // negative bottom margin.
            params.height = params.width = getHeaderHeight() + bottomOffset;
            params.bottomMargin = -bottomOffset;
        }

        // A 180 px header gives a bubble of 180 * 9 / 16 = 101 px, and the text size set below
        // then comes to about 22.4 px.
        bubbleFrame.getLayoutParams().height = getHeaderHeight() * 9 / 16;
        ( (RelativeLayout.LayoutParams) bubbleFrame.getLayoutParams() ).setMargins( 0, 0, screenSize.x / 18, bottomOffset );

        advisorFrame.setBackgroundResource( R.drawable.advisor );
        bubbleText.setText( LocaleManager.translate( "DailyActivityHint" ) );
        bubbleText.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT );
        bubbleText.setMovementMethod( new ScrollingMovementMethod() );
        bubbleText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );
        bubbleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, bubbleFrame.getLayoutParams().height / 4.5f );

        headerLayout.addView( rootView );

        // The footer is 15% of the screen height, 108 px at 720. buildJobs reads this height back
        // to size the rows and the timer, so it must be set before that call.
        footerLayout.getLayoutParams().height = (int) ( screenSize.y * 0.15 );

        footerLayout.setVisibility( View.VISIBLE );

        tabContainer = new PTabContainer( Game.instance );
        tabContainer.setTabListHeight( bottomOffset );
        // The tab list background gets a left padding of the screen height divided by 2.75, about
        // 261 px at 720.
        tabContainer.findViewById( R.id.TabListBG ).setPadding( (int) ( screenSize.y / 2.75 ), 0, 0, 0 );

        // This must run last, because it reads the header, tab list and footer heights set above.
        buildJobs();
    }

    public static void initViews() {
        if ( instance == null ) {
            instance = new DailyActivityDialog();
        }

        instance.display();
    }

    private void buildJobs() {
        // Stops any earlier timer and empties the footer before new views are added, so a rebuild
        // does not leave two repeating tasks running.
        clearViews();

        contentLayout.setBackgroundResource( 0 );
        footerLayout.setVisibility( View.VISIBLE );

        final LinearLayout body = new LinearLayout( Game.instance );
        body.setOrientation( LinearLayout.VERTICAL );
        // -1 is MATCH_PARENT for both width and height.
        contentLayout.addView( body, -1, -1 );

        // The five rows share the height that is left over equally; for example (720 - 180 - 0 -
        // 108) / 5 = 86 px with an empty tab list.
        final int jobHeight = ( screenSize.y - getHeaderHeight() - tabContainer.getTabListHeight() - footerLayout.getLayoutParams().height ) / 5;
        final boolean[] run_indexes = new boolean[5];
        for ( int i = 0; i < 5; i++ ) {
            // Reads the done flags of tasks 0 to 4, so the current daily quest must have at least
            // five tasks.
            run_indexes[i] = ( (Task) QuestManager.dailyQuests.get( QuestManager.currentDaily ).getTasks().get( i ) ).done;
            new DailyJobBox( this, body, i, jobHeight );
        }

        // The timer widget receives the footer's full width and height along with the five done
        // flags.
        bottomPanel = new DailyTimerWidget( footerLayout, new Point( screenSize.x, footerLayout.getLayoutParams().height ), run_indexes );

        headerLayout.invalidate();
    }

    private void clearViews() {
        if ( bottomPanel != null ) {
            bottomPanel.stop();
            bottomPanel = null;
        }
        if ( tabContainer != null ) {
            tabContainer.content.removeAllViews();
        }
        if ( footerLayout != null ) {
            footerLayout.removeAllViews();
        }
    }

    @Override
    public final void onDismissed() {
        // Clearing the singleton makes the next initViews build a fresh dialog.
        instance = null;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        clearViews();

    }
}
