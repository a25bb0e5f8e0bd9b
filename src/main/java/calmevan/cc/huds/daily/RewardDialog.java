/*
 * Shows a congratulation screen for one daily reward item and grants that reward to the player
 * when the screen is displayed. The constructor lays out the advisor header, a thanks button in
 * the footer and a reward card with the item's translated name, its "+count" and its image, sizing
 * nearly everything from the screen height. Granting happens in display rather than in the
 * constructor, so every display call, including a repeated show of the held dialog, adds the count
 * again and saves it.
 */
package calmevan.cc.huds.daily;

import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.ItemManager;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

/**
 * Screen showing one daily reward item, opened through show. One instance at a time is held in
 * instance.
 */
public final class RewardDialog extends ScreenWindow {
    private View rootView;
    private FrameLayout advisorFrame;
    private FrameLayout bubbleFrame;
    private TextView bubbleText;
    /**
     * The ItemSlot whose item and count fill the card and are granted in display; show also
     * compares against it by reference.
     */
    private ItemSlot reward;

    private FrameLayout topFrame;
    private TextView titleText;
    private ImageView shadowImage;
    private RelativeLayout boxLayout;
    private RelativeLayout boxTop;
    private TextView itemNameText;
    private TextView itemCountText;
    private ImageView itemImage;
    private TextView itemDescText;
    private RelativeLayout rewardView;

    private static RewardDialog instance;

    private RewardDialog( final ItemSlot reward ) {
        super();

        this.reward = reward;

        // The header is the screen height divided by 3.5, 205 px on a 720 px screen.
        setHeaderHeight( (int) ( screenSize.y / 3.5 ) );
        setTitle( LocaleManager.translate( "Congratulations" ), screenSize.y / 17 );

        rootView = Game.instance.getLayoutInflater().inflate( R.layout.n_quest_top_layout, null );
        advisorFrame = (FrameLayout) rootView.findViewById( R.id.man_image );
        bubbleFrame = (FrameLayout) rootView.findViewById( R.id.bubble );
        bubbleText = (TextView) rootView.findViewById( R.id.bubble_text );
        {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) advisorFrame.getLayoutParams();
            // A rule value of 0 removes the bottom alignment, so the advisor sits at the top-left
            // as a square as tall as the header.
            params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
            params.addRule( RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE );
            params.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE );
            params.height = params.width = getHeaderHeight();
        }

        // 205 * 10 / 16 gives a 128 px bubble, and the text size set below comes to about 19.7 px.
        bubbleFrame.getLayoutParams().height = getHeaderHeight() * 10 / 16;
        ( (RelativeLayout.LayoutParams) bubbleFrame.getLayoutParams() ).setMargins( 0, 0, screenSize.x / 18, 4 );

        advisorFrame.setBackgroundResource( R.drawable.advisor );
        bubbleText.setText( LocaleManager.translate( "DailyActivityRewardHint" ) );
        bubbleText.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT );
        bubbleText.setMovementMethod( new ScrollingMovementMethod() );
        bubbleText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );
        bubbleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, bubbleFrame.getLayoutParams().height / 6.5f );

        headerLayout.addView( rootView );

        footerLayout.setVisibility( View.VISIBLE );
        // The footer is a ninth of the screen height, 80 px at 720, which makes the button label
        // 32 px.
        footerLayout.getLayoutParams().height = screenSize.y / 9;

        final BigButton doneButton = new BigButton();
        doneButton.setBackgroundRes( R.drawable.n_btn_thx );
        doneButton.setClickAction( new DismissRunnable( this ) );
        doneButton.setText( LocaleManager.translate( "thanks" ) );
        doneButton.getLabel().setTextSize( TypedValue.COMPLEX_UNIT_PX, footerLayout.getLayoutParams().height / 2.5f );
        doneButton.getLabel().setStrokeColor( 0xFFF2C25C );
        doneButton.getLabel().setTextColor( 0xFF000000 );

        // The button's params are edited only after addView, and the casts below require them to
        // be RelativeLayout params.
        footerLayout.addView( doneButton );
        // The button fills the footer height.
        doneButton.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The button is the screen width divided by 3.4, 376 px at 1280.
        doneButton.getLayoutParams().width = (int) ( screenSize.x / 3.4 );
        ( (RelativeLayout.LayoutParams) doneButton.getLayoutParams() ).addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
        ( (RelativeLayout.LayoutParams) doneButton.getLayoutParams() ).setMargins( 2, 2, 2, 2 );

        // makeBackground is inherited, and its drawable replaces the content background.
        contentLayout.setBackgroundDrawable( makeBackground() );

        rewardView = (RelativeLayout) Game.instance.getLayoutInflater().inflate( R.layout.n_daily_reward, null );
        topFrame = (FrameLayout) rewardView.findViewById( R.id.Top );
        titleText = (TextView) rewardView.findViewById( R.id.Title );
        shadowImage = (ImageView) rewardView.findViewById( R.id.Shadow );
        boxLayout = (RelativeLayout) rewardView.findViewById( R.id.Box );
        boxTop = (RelativeLayout) rewardView.findViewById( R.id.BoxTop );
        itemNameText = (TextView) rewardView.findViewById( R.id.ItemName );
        itemCountText = (TextView) rewardView.findViewById( R.id.ItemHaveCount );
        itemImage = (ImageView) rewardView.findViewById( R.id.ItemImage );
        itemDescText = (TextView) rewardView.findViewById( R.id.ItemDescription );

        // Text sizes are fractions of the screen height: at 720 px the title is 36 px, the name 23
        // px, the description 28 px and the count 31 px.
        titleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, screenSize.y / 20 );
        itemNameText.setTextSize( TypedValue.COMPLEX_UNIT_PX, screenSize.y / 31 );
        itemDescText.setTextSize( TypedValue.COMPLEX_UNIT_PX, screenSize.y / 25 );
        itemCountText.setTextSize( TypedValue.COMPLEX_UNIT_PX, screenSize.y / 23 );

        titleText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.STEBIOS ) );
        itemNameText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.STEBIOS ) );
        itemDescText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );
        itemCountText.setTypeface( Game.instance.getResourceLoader().getTypeface( FontFace.TAHOMABOLD ) );

        titleText.setText( LocaleManager.translate( "Reward" ) );

        itemNameText.setText( LocaleManager.translate( reward.getItem().name ) );
        itemCountText.setText( "+" + reward.getCount() );
        // The description is always left empty.
        itemDescText.setText( "" );

        // The count label gets horizontal padding of the screen height divided by 40, 18 px at
        // 720.
        itemCountText.setPadding( screenSize.y / 40, 2, screenSize.y / 40, 2 );
        ( (RelativeLayout.LayoutParams) itemCountText.getLayoutParams() ).setMargins( 0, 0, screenSize.y / 60, screenSize.y / 60 );

        shadowImage.setImageDrawable( new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ 0x66000000, 0 } ) );
        shadowImage.getLayoutParams().height = screenSize.y / 30;

        topFrame.setBackgroundDrawable( new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ 0xFF84583B, 0xFF603A25 } ) );
        topFrame.getLayoutParams().height = screenSize.y / 13;

        // The card width is also derived from the screen height (276 px at 720), so it keeps its
        // proportion to the height-based image.
        boxLayout.getLayoutParams().width = (int) ( screenSize.y / 2.6 );
        // The box grows with its content.
        boxLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ( (RelativeLayout.LayoutParams) boxLayout.getLayoutParams() ).setMargins( 0, screenSize.y / 60, 0, screenSize.y / 60 );

        // The image is a square with a side of the screen height divided by 2.8, 257 px at 720,
        // and FIT_XY stretches the bitmap to fill it.
        itemImage.getLayoutParams().width = itemImage.getLayoutParams().height = (int) ( screenSize.y / 2.8 );
        itemImage.setScaleType( ImageView.ScaleType.FIT_XY );
        itemImage.setPadding( screenSize.y / 35, screenSize.y / 25, screenSize.y / 25, screenSize.y / 25 );
        try {
            // Path is graphicsDir, interfaceDir and the item's image field joined together. On a
            // load failure the error is logged and no bitmap is set.
            itemImage.setImageBitmap( TextureCache.getBitmap( Paths.graphicsDir + Paths.interfaceDir + reward.getItem().image ) );
        } catch ( Exception e ) {
            Logger.debug( "Rewards", "failed to load image", e );
        }

        // At 720 px this gives a 75 px header strip for the card.
        boxTop.getLayoutParams().height = (int) ( screenSize.y / 9.5 );
        boxTop.setPadding( screenSize.y / 50, 0, screenSize.y / 50, 0 );

        contentLayout.addView( rewardView );
    }

    /**
     * If a dialog is already held for the same reward, the held dialog is displayed again; a
     * different reward gets a new dialog.
     */
    public static void show( final ItemSlot reward ) {
        // A null instance or a different ItemSlot object leads to a new dialog, and the old
        // reference is replaced.
        if ( instance == null || instance.reward != reward ) {
            instance = new RewardDialog( reward );
        }

        instance.display();
    }

    @Override
    public final void onClose() {

    }

    @Override
    public final void onDismissed() {
        // Clearing the singleton lets the next show build a dialog for its own reward.
        if ( instance == this ) {
            instance = null;
        }
    }

    @Override
    public final void display() {
        // Requires a loaded level that has a player.
        final ItemManager itemManager = Game.instance.getLevel().getPlayer().getItemManager();
        itemManager.addItem( Integer.valueOf( reward.getItem().artifactId ), Integer.valueOf( reward.getCount() ) );
        // Saves the player's new total for that artifact, keyed by the artifact id as text; for
        // example, 3 already held plus 2 granted saves 5.
        PlayerSaveData.getExistingInstance().saveQuestIndex( String.valueOf( reward.getItem().artifactId ), itemManager.getItem( Integer.valueOf( reward.getItem().artifactId ) ).getCount() );
        // The base display runs only after the item has been added and saved.
        super.display();
    }
}
