/*
 * Runs a two-dice mini game inside a screen window and tracks the player's dice progress. The
 * private constructor lays out three areas: a header with an item counter, a footer with both
 * scores and a play button, and a content area with a reward board, a power meter, level texts and
 * two transparent dice panels. show3 keeps a single shared instance until onDismissed clears it.
 * attachDice registers sensors and creates the sprite dice, and onSensorChanged turns sensor
 * readings into tilt values and can start a roll on a shake. Each updateDice call moves the dice
 * along ParticleSystem particles, picks the faces they stop on and hands the sum to DiceRoller.
 */
package calmevan.cc.huds.dice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.DayChecker;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

/**
 * This class provides dice game to player.
 * 
 * Also it controls player progress for dice.
 */
public final class DiceWindow extends ScreenWindow implements 
        SensorEventListener{
    /**
     * Single shared window. show3 creates it and onDismissed resets it to null, so the next show3
     * builds a fresh window.
     */
    private static DiceWindow instance;
    /**
     * Is dices physics isn't finished yet.
     */
    private boolean rolling = false;
    /**
     * Is dice 1 shouldn't stop till some time limit pass.
     */
    boolean dice1Moving = false;
    /**
     * Is dice 2 shouldn't stop till some time limit pass.
     */
    boolean dice2Moving = false;
    /**
     * Player's level.
     */
    private int level = 99;
    /**
     * Is player turn in game now.
     */
    public boolean playerTurn = true;
    /**
     * Set when the player's dices may be thrown again.
     */
    public boolean rethrowAllowed = false;
    /*
     * Minimal amount of time to roll dice (for animation purpose only)
     */
    private long rollDuration = 2000L;
    /**
     * Set when a shake of the device should start the roll.
     */
    public boolean waitingForShake = false;
    /**
     * Last value of dice 1.
     */
    private int lastValue1 = -1;
    /**
     * Last value of dice 2.
     */
    private int lastValue2 = -1;
    /**
     * Upper bound for the random start of a dice roll.
     */
    private int diceRange = -1;
    /**
     * Source of the random roll duration in startRoll and of the random start frame for each die
     * sprite.
     */
    private Random random = new Random();
    /**
     * Opponent object the game is played against.
     */
    private Placeable2 element;
    /**
     * Display object used to read rotation of screen.
     */
    private Display display;
    /**
     * Game logic controller.
     */
    public DiceRoller diceController;
    /**
     * View of current rolls remaining.
     */
    TextView countText;
    /**
     * Text representing score by player.
     */
    TextView score1Text;
    /**
     * Text representing score by opponent.
     */
    TextView score2Text;
    /**
     * Text representing button "Play for X".
     */
    public StrokeTextView playText;
    /**
     * Image representing how much playing costs.
     */
    public ImageView playIcon;
    /**
     * Width of button inner content.
     */
    public int buttonInnerWidth;
    /**
     * Height of the content area.
     */
    public int contentHeight;
    /**
     * Play button in the footer of dice window.
     */
    public RelativeLayout playButton;
    /**
     * Background image of the board.
     */
    public ImageView backgroundImage;
    /**
     * System time when the last sensor event arrived.
     */
    private long receivedTime;
    /**
     * Timestamp of the last sensor event.
     */
    private long eventTime;
    /**
     * Accelerometer tilt along the screen's horizontal axis, already remapped for display
     * rotation. It stays 0 until a gyroscope event has filled gravity.
     */
    private float tiltX;
    /**
     * Accelerometer tilt along the screen's vertical axis, remapped and scaled the same way as
     * tiltX.
     */
    private float tiltY;
    /*
     * Latest gyroscope values
     */
    private float[] gravity;
    /**
     * Wall-clock start of the current roll in milliseconds. updateDice compares the time since
     * then with rollDuration before a die may stop moving.
     */
    private long lastStartTime;
    public StrokeTextView messageText;
    /**
     * Reward slots. applyDiceResult highlights and claims slot diceResult - 1 here.
     */
    RewardBoard leftBar;
    /**
     * Meter whose bar height setBarLevel scales in fifths.
     */
    private PowerMeter progressBar;
    /**
     * Shows the translated word "level" followed by the level number. setLevel rewrites it.
     */
    private TextView levelText;
    /**
     * Hint text placed under levelText. setLevel fills it from the "DiceOnNextLevel" template.
     */
    private TextView levelHintText;
    /**
     * First dice.
     */
    calmevan.cc.utils.IUtils.SpriteView dice1;
    /**
     * Second dice.
     */
    calmevan.cc.utils.IUtils.SpriteView dice2;
    /**
     * Used for rolling both dices.
     */
    ParticleSystem diceMotion;
    /**
     * Limit that two dices generates to succeed in roll.
     */
    int rollLimit;
    /**
     * Bottom info text with stroke.
     */
    StrokeTextView bottomStrokeText;
    /**
     * Info text.
     */
    TextView bottomText;
    /**
     * 3/4 of content layout placed on left.
     */
    public FrameLayout leftPanel;
    /**
     * 3/4 of content layout placed on right.
     */
    public FrameLayout rightPanel;

    /**
     * Congratulation overlay. It is null while no result is shown, is set by showResult and is
     * cleared again by removeResultPanel.
     */
    RelativeLayout resultPanel;

    /**
     * Builds the whole view tree once per instance. It stores the opponent, creates the DiceRoller
     * bound to this window and sizes the header to one ninth of the screen height.
     */
    private DiceWindow(Placeable2 element) {
	
	this.element = element;
	display = Game.instance.getWindowManager().getDefaultDisplay();
	diceController = new DiceRoller(this);
	setHeaderHeight(screenSize.y / 9);
	setTitle(LocaleManager.translate("GameDice"));
	
	RelativeLayout.LayoutParams lp;
	// Header row, laid out left to right by id: this text (id 22), then the caps icon placed right
	// of 22 (id 23), then countText placed right of 23. All three are bottom-aligned with a margin
	// of one sixth of the header height.
	TextView youHaveText = new TextView(Game.instance);
	youHaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		getHeaderHeight() / 3);
	
	// Title part
	youHaveText.setTextColor(-1844031);
	youHaveText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	youHaveText.setText(LocaleManager.translate("YouHave"));
	youHaveText.setId(22);
	youHaveText.setGravity(Gravity.CENTER);
	
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
		getHeaderHeight() / 2);
	lp.setMargins(getHeaderHeight() / 6, 0, 0, getHeaderHeight() / 6);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	headerLayout.addView(youHaveText, lp);

	ImageView capsImageView = new ImageView(Game.instance);
	capsImageView.setImageResource(R.drawable.resourses_caps);
	capsImageView.setScaleType(ScaleType.CENTER_INSIDE);
	capsImageView.setId(23);
	lp = new RelativeLayout.LayoutParams(getHeaderHeight() / 2,
		getHeaderHeight() / 2);
	lp.setMargins(getHeaderHeight() / 12, 0, getHeaderHeight() / 12, 
		getHeaderHeight() / 6);
	lp.addRule(RelativeLayout.RIGHT_OF, 22);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	headerLayout.addView(capsImageView, lp);

	countText = new TextView(Game.instance);
	countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		getHeaderHeight() / 3);
	countText.setTextColor(-1844031);
	countText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	// Shows the current stock of item 852. consumeRoll and applyDiceResult rewrite this same text
	// after the stock changes.
	countText.setText(Game.instance.getLevel().getPlayer().getItemManager().getItemCount(852) + "");
	countText.setGravity(Gravity.CENTER);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		getHeaderHeight() / 2);
	lp.setMargins(0, 0, 0, getHeaderHeight() / 6);
	lp.addRule(RelativeLayout.RIGHT_OF, 23);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	headerLayout.addView(countText, lp);
	
	footerLayout.setVisibility(View.VISIBLE);
	// The footer height is one eighth of the screen height. Every footer size below derives from
	// it, so changing it rescales icons, texts and the play button together.
	footerLayout.getLayoutParams().height = screenSize.y / 8;	

	Bitmap bmp;
	
	ImageView dice1View;
	dice1View = new ImageView(Game.instance);
	dice1View.setScaleType(ScaleType.CENTER_INSIDE);
	dice1View.setImageResource(R.drawable.dise_icon);
	// Ids 1 and 2 anchor the player label and score (right of 1) and the opponent label and score
	// (left of 2).
	dice1View.setId(1);
	lp = new RelativeLayout.LayoutParams(footerLayout.getLayoutParams().
		height,
		footerLayout.getLayoutParams().height);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	lp.setMargins(footerLayout.getLayoutParams().height / 5, 0,
		footerLayout.getLayoutParams().height / 5, 0);
	footerLayout.addView(dice1View, lp);

	ImageView dice2View;
	dice2View = new ImageView(Game.instance);
	dice2View.setScaleType(ScaleType.CENTER_INSIDE);
	dice2View.setImageResource(R.drawable.dise_icon);
	dice2View.setId(2);
	lp = new RelativeLayout.LayoutParams(footerLayout.getLayoutParams().
		height,
		footerLayout.getLayoutParams().height);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	lp.setMargins(footerLayout.getLayoutParams().height / 5, 0,
		footerLayout.getLayoutParams().height / 5, 0);
	footerLayout.addView(dice2View, lp);

	TextView playerText = new TextView(Game.instance);
	playerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.
		getLayoutParams().height/2.5f);
	// Title part
	playerText.setTextColor(-1844031);
	playerText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	playerText.setText(LocaleManager.translate("PlayerDice"));
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.RIGHT_OF, 1);
	lp.addRule(RelativeLayout.ALIGN_TOP, 1);
	footerLayout.addView(playerText, lp);

	TextView opponentText = new TextView(Game.instance);
	opponentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.
		getLayoutParams().height/2.5f);
	opponentText.setTextColor(-1844031);
	opponentText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	// The opponent name is stored as HTML and rendered through Html.fromHtml, so markup in it is
	// interpreted rather than shown literally.
	opponentText.setText(Html.fromHtml(element.getNameText().getText()));
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.LEFT_OF, 2);
	lp.addRule(RelativeLayout.ALIGN_TOP, 2);
	footerLayout.addView(opponentText, lp);

	score1Text = new TextView(Game.instance);
	score1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.
		getLayoutParams().height/2);
	score1Text.setTextColor(-1844031);
	score1Text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	score1Text.setText("0");
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.RIGHT_OF, 1);
	lp.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
	footerLayout.addView(score1Text, lp);

	score2Text = new TextView(Game.instance);
	score2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.
		getLayoutParams().height/2);
	score2Text.setTextColor(-1844031);
	score2Text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	score2Text.setText("0");
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.LEFT_OF, 2);
	lp.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
	footerLayout.addView(score2Text, lp);

	playButton = new RelativeLayout(Game.instance);
	playButton.setBackgroundResource(R.drawable.n_btn_ok);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		(int) (footerLayout.getLayoutParams().height*0.95f));
	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	footerLayout.addView(playButton, lp);

	// The inner button height is 0.95 of the footer height minus the button background's vertical
	// padding. It is used as the width reserved for the price icon.
	buttonInnerWidth = (int) (footerLayout.getLayoutParams().height*0.95 
		- playButton.getPaddingTop() - playButton.getPaddingBottom());
	playText = new StrokeTextView(Game.instance);
	playText.setStrokeColor(-11571157);
	playText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	playText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.
		getLayoutParams().height/3);
	playText.setGravity(Gravity.CENTER);
	playText.setText(LocaleManager.translate("PlayFor"));
	playText.setId(5);
	// Right padding equal to the icon width reserves room inside the text view. The icon below is
	// then placed right of the text with a negative left margin of the same width, so it lands
	// over that reserved space.
	playText.setPadding(0, 0, buttonInnerWidth, 0);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	playButton.addView(playText, lp);

	playIcon = new ImageView(Game.instance);
	playIcon.setImageResource(R.drawable.resourses_caps);
	playIcon.setScaleType(ScaleType.FIT_CENTER);
	lp = new RelativeLayout.LayoutParams(buttonInnerWidth, (int) (footerLayout.
		getLayoutParams().height*0.75f));
	lp.addRule(RelativeLayout.RIGHT_OF, 5);
	lp.setMargins(-buttonInnerWidth, 0, 0, 0);
	
	playButton.addView(playIcon, lp);

	contentLayout.setBackgroundDrawable(makeBackground());
	// Handling content
	contentHeight = screenSize.y - getHeaderHeight()  
		- footerLayout.getLayoutParams().height;
	backgroundImage = new ImageView(Game.instance);
	backgroundImage.setId(9798);
	backgroundImage.setScaleType(ScaleType.CENTER_INSIDE);
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	// Purgeable, input-shareable decoding with the shared Game.ioBuffer as temp storage keeps this
	// large background bitmap light on memory.
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = Game.ioBuffer;
	bmp = BitmapFactory.decodeStream(Game.instance.getResources().
		openRawResource(R.drawable.dise_bg), null, options);
	backgroundImage.setImageBitmap(bmp);
	// The board image takes 60% of the content height and is shifted down by one fifteenth of it.
	contentLayout.addView(backgroundImage, LayoutParams.FILL_PARENT, 
		(int)(contentHeight*0.6));
	((RelativeLayout.LayoutParams)backgroundImage.getLayoutParams()).
		topMargin = contentHeight / 15;

	leftBar = new RewardBoard(contentLayout, contentHeight);
	progressBar = new PowerMeter(contentLayout, contentHeight);
	levelText = new TextView(Game.instance);
	levelText.setTextColor(-1717793968);
	levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		contentHeight / 15);
	levelText.setText(LocaleManager.translate("level") + "\n" + level);
	levelText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	levelText.setGravity(Gravity.CENTER_HORIZONTAL);
	levelText.setId(70);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.setMargins(contentHeight / 6, contentHeight / 50, 0, 0);
	contentLayout.addView(levelText, lp);

	levelHintText = new TextView(Game.instance);
	levelHintText.setTextColor(-11653083);
	levelHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		contentHeight / 31);
	levelHintText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	levelHintText.setGravity(Gravity.CENTER_HORIZONTAL);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.ALIGN_LEFT, 70);
	lp.addRule(RelativeLayout.ALIGN_RIGHT, 70);
	lp.addRule(RelativeLayout.BELOW, 70);
	// Negative side margins widen the hint by one twenty-fourth of the content height on each
	// side, beyond the level text it is aligned to.
	lp.leftMargin = -contentHeight / 24;
	lp.rightMargin = -contentHeight / 24;
	contentLayout.addView(levelHintText, lp);
	// Creating info text
	bottomText = new TextView(Game.instance);
	bottomText.setTextColor(-11653083);
	bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		contentHeight / 21);
	bottomText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	bottomText.setGravity(Gravity.CENTER);
	bottomText.setId(71);

	Drawable boardBorder = new GradientDrawable(
		GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
		-1718120073, -1717002110});
	// The gradient bar drawn above the info text spans the screen width minus four sixths of the
	// content height, using integer division first. Example: contentHeight 600 and width 1280 give
	// 1280 - 400 = 880 pixels.
	boardBorder.setBounds(0, 0, screenSize.x - contentHeight / 6 * 4,
		contentHeight / 45);
	bottomText.setCompoundDrawables(null, boardBorder, null, null);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	// The side margins of one sixth and 2.4 sixths of the content height match the margins used by
	// the dice panels and the result panel, so all of them share the same horizontal band.
	lp.setMargins(contentHeight / 6, 
		contentHeight / 40, (int)(contentHeight / 6 * 2.4), 
		contentHeight / 40);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	contentLayout.addView(bottomText, lp);

	bottomStrokeText = new StrokeTextView(Game.instance);
	bottomStrokeText.setTextColor(-8387829);
	bottomStrokeText.setStrokeColor(-1);
	bottomStrokeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
		contentHeight / 14);
	bottomStrokeText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	bottomStrokeText.setGravity(Gravity.CENTER);
	bottomStrokeText.setId(72);
	lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT);
	lp.setMargins(contentHeight / 6, 0, 
		(int)(contentHeight / 6 * 2.4), 0);
	// Stacks the stroked text directly above bottomText, which is pinned to the bottom of the
	// content area.
	lp.addRule(RelativeLayout.ABOVE, bottomText.getId());
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	contentLayout.addView(bottomStrokeText, lp);
	
	leftPanel = new RedrawWhenShownLayout(this, Game.instance);
	leftPanel.setBackgroundColor(Color.TRANSPARENT);
	// Recomputed with the same formula as before, so the value does not change here.
	contentHeight = screenSize.y - getHeaderHeight()  - 
		footerLayout.getLayoutParams().height;
	// Each panel gets half of the width left after the 1/6 and 2.4/6 margins, and three quarters
	// of the content height. Example: contentHeight 600 and width 1280 give margins of 100 and
	// 240, so each panel is (1280 - 340) / 2 = 470 wide.
	lp = new RelativeLayout.LayoutParams((screenSize.x -
		(int) (contentHeight / 6 * 3.4)) / 2, contentHeight * 3 / 4);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.setMargins(contentHeight / 6, 0, (int)(contentHeight / 6 * 2.4), 0);
	contentLayout.addView(leftPanel, lp);
	rightPanel = new RedrawWhenHiddenLayout(this, Game.instance);
	rightPanel.setBackgroundColor(Color.TRANSPARENT);
	lp = new RelativeLayout.LayoutParams((screenSize.x -
		(int) (contentHeight / 6 * 3.4)) / 2, contentHeight * 3 / 4);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.setMargins(contentHeight / 6, 0, (int)(contentHeight / 6 * 2.4), 0);
	contentLayout.addView(rightPanel, lp);
	rightPanel.setClipToPadding(false);
	leftPanel.setClipToPadding(false);
	// Turning clipping off lets the dice sprites draw outside the panel bounds as they move with
	// the particles.
	leftPanel.setClipChildren(false);
	rightPanel.setClipChildren(false);
	
	diceController.refreshProgress();
	// The start is treated as paid only when a last-played value exists (not -1) and DayChecker
	// does not call for a reset. A value of -1 or a due reset shows the free-start message.
	boolean paid = (!DayChecker.shouldReset(Game.instance.getLevel().getPlayer().appearance.
		miniGames.getDiceLastPlayed()) && Game.instance.getLevel().getPlayer().appearance.
		miniGames.getDiceLastPlayed() != -1);
	if (paid) {
	    showMessage("gameStartPaid");
	} else {
	    showMessage("gameStartFree");
	}
    }

    /**
     * Shows current window.
     * @param element
     */
    public static void show3(Placeable2 element) {
	// The element is used only when the instance is first created. Later calls reopen the existing
	// window even if a different element is passed.
	if (instance == null) {
	    instance = new DiceWindow(element);
	}
	instance.show();
    }
    
    /**
     * Converts physics value to game value.
     * @param faceValue
     * @return
     */
    private static byte faceToValue(int faceValue) {
	// Maps a face index (a sprite frame number divided by ten) to a pip value. Example: index 2
	// gives 6 and index 4 gives 2. Both 0 and 6 give 1, and any other index, including the initial
	// -1 of lastValue1 and lastValue2, gives 0.
	switch (faceValue) {
	case 0:
	    return 1;
	case 5:
	    return 5;
	case 2:
	    return 6;
	case 6:
	    return 1;
	case 4:
	    return 2;
	case 1:
	    return 4;
	case 3:
	    return 3;
	default:
	    return 0;
	}
    }

    /**
     * Spends one roll and refreshes the rolls counter.
     */
    static boolean consumeRoll(DiceWindow window) {
	// The counter text below is refreshed whether or not the item could be consumed. The boolean
	// from consumeItem is passed back to the caller unchanged.
	boolean consumed = Game.instance.getLevel().getPlayer().getItemManager().consumeItem(852);
	window.countText.setText(Game.instance.getLevel().getPlayer().getItemManager().getItemCount(852) + "");
	return consumed;
    }

    /**
     * Removes the result panel if it is shown.
     */
    static void removeResultPanel(DiceWindow window) {
	// The panel is removed through its current parent and the field is nulled, so a second call
	// does nothing.
	if (window.resultPanel != null) {
	    ((ViewManager) window.resultPanel.getParent()).removeView(window.resultPanel);
	    window.resultPanel = null;
	}
    }

    public final void setLevel(int level) {
	this.level = level;
	levelText.setText(LocaleManager.translate("level") + level);
	// The "@?" placeholder in the translated hint is replaced by the level number.
	levelHintText.setText(LocaleManager.
		translate("DiceOnNextLevel").replace("@?", level + ""));
    }

    /**
     * Attaches dice to this window.
     * @param screenSize
     * @param placeHolder
     */
    public final void attachDice(Point screenSize, ViewGroup placeHolder) {
	// From here on, this window receives sensor events in onSensorChanged until initViews
	// unregisters it.
	Game.instance.registerSensors(this);
	display = Game.instance.getWindowManager().getDefaultDisplay();
	diceMotion = new ParticleSystem(screenSize, display);
	// Each die is a sprite view over the dice_rotation texture, given an 8 by 8 grid, and animated
	// frame by frame while rolling.
	dice1 = new calmevan.cc.utils.IUtils.SpriteView(Game.instance, 
		TextureCache.getBitmap(Paths.standardDir + "dice_rotation.jpg"),
		new Point(8, 8));
	FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT, 
		ViewGroup.LayoutParams.WRAP_CONTENT);
	frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	// Die 1 is offset by one third of the placeholder's free width and die 2 by two thirds, both
	// centred vertically. These margins use the placeholder's size at the time of the call.
	frameLayoutParams.setMargins((placeHolder.getWidth() - 
		dice1.getWidth()) / 3, (placeHolder.getHeight() - 
		dice1.getHeight()) / 2, 0, 0);
	placeHolder.addView(dice1, frameLayoutParams);
	dice2 = new calmevan.cc.utils.IUtils.SpriteView(Game.instance, 
		TextureCache.getBitmap(Paths.standardDir + 
			"dice_rotation.jpg"), new Point(8, 8));
	frameLayoutParams = new FrameLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT, 
		ViewGroup.LayoutParams.WRAP_CONTENT);
	frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	frameLayoutParams.setMargins((placeHolder.getWidth() - 
		dice2.getWidth()) * 2 / 3, (placeHolder.getHeight() - 
		dice2.getHeight()) / 2, 0, 0);
	placeHolder.addView(dice2, frameLayoutParams);
	// Both dice stay hidden until startRoll(true) makes them visible.
	dice1.setVisibility(View.GONE);
	dice2.setVisibility(View.GONE);
	dice1.prepare();
	dice2.prepare();
	// This must run before startRoll(true). diceRange starts at -1, and Random.nextInt throws on a
	// bound that is not positive.
	diceRange = dice1.getFrameCount();
    }

    /**
     * Shows current result of the game on tab.
     */
    final void showResult(Map<String, Integer> results) {
	// The panel spans the screen width minus 3.4 sixths of the content height, with the same
	// margins as the dice panels. It therefore covers both panels, and it is full content height.
	resultPanel = new RelativeLayout(Game.instance);
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
		(int)(screenSize.x -(contentHeight / 6 * 3.4)), contentHeight);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.setMargins(contentHeight / 6, 0, (int)(contentHeight / 6 * 2.4), 0);
	contentLayout.addView(resultPanel, lp);
	
	SoftReference<Bitmap> softRef;
	ImageView image = new ImageView(Game.instance);
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	// Screens narrower than 800 pixels decode the congratulation art as ARGB_4444, which halves
	// memory per pixel compared with ARGB_8888.
	options.inPreferredConfig = Game.instance.getScreenSize().x < 800 ? 
		Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
	options.inPurgeable = true;
	options.inInputShareable = true;
	options.inTempStorage = Game.ioBuffer;
	softRef = new SoftReference<Bitmap>(BitmapFactory.decodeStream(
		Game.instance.getResources().openRawResource(
		R.drawable.dise_congratulation), null, 
		options));
	image.setImageBitmap(softRef.get());
	image.setScaleType(ScaleType.CENTER_INSIDE);
	image.setId(88);
	lp = new RelativeLayout.LayoutParams(resultPanel.
		getLayoutParams().width, contentHeight);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	// The image and the "excellent" text share the same bounds. Both are shifted up by 10% of the
	// content height using a negative top margin and an equal bottom margin.
	lp.setMargins(0, (int)(-contentHeight * 0.1), 0, 
		(int)(contentHeight * 0.1));
	resultPanel.addView(image, lp);
	
	StrokeTextView text = new StrokeTextView(Game.instance);
	text.setTextColor(-1);
	text.setStrokeColor(-6144000);
	text.setShadowColor(-10413568);
	text.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentHeight / 12);
	text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	text.setShadowOffset(new Point(contentHeight / 85, contentHeight / 75));
	text.setGravity(Gravity.CENTER);
	text.setText(LocaleManager.translate("excellent"));
	lp = new RelativeLayout.LayoutParams(resultPanel.
		getLayoutParams().width, contentHeight);
	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	lp.setMargins(0, (int)(-contentHeight * 0.1), 0, 
		(int)(contentHeight * 0.1));
	resultPanel.addView(text, lp);
	
	LinearLayout itemLayout = new LinearLayout(Game.instance);
	itemLayout.setOrientation(LinearLayout.HORIZONTAL);
	
	lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
		LayoutParams.WRAP_CONTENT);
	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	lp.setMargins(contentHeight / 10, 0, contentHeight / 10, 
		contentHeight / 5);
	resultPanel.addView(itemLayout, lp);
	
	// A key equal to "artifact", ignoring case, gets its own badge pinned near the bottom of the
	// panel. Every other entry shares itemLayout in equal widths (width 0, weight 1). The badge
	// order follows the iteration order of the given map.
	for (Map.Entry<String, Integer> entry : results.entrySet()) {
	    if (entry.getKey().equalsIgnoreCase("artifact")) {
		RewardBadgeView rewardView = new RewardBadgeView(this, entry.
			getKey(), entry.getValue());
		lp = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 
			RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 
			RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 
			RelativeLayout.TRUE);
		lp.setMargins(0, 0, 0, contentHeight / 18);
		resultPanel.addView(rewardView, lp);
	    } else {
		RewardBadgeView rewardView = new RewardBadgeView(this, entry.
			getKey(), entry.getValue());
		itemLayout.addView(rewardView, new LinearLayout.LayoutParams(0,
			ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	    }
	}
	
	// The info texts are hidden so they do not show through the overlay. startRoll clears them
	// again later.
	bottomText.setVisibility(View.INVISIBLE);
	bottomStrokeText.setVisibility(View.INVISIBLE);
    }

    /**
     * When dialog is destroyed, we must kill instance.
     */
    @Override
    public final void onDismissed() {
	instance = null;
    }
    
    public final void startRoll(boolean rolling) {
	// A new duration is drawn on every call, including startRoll(false). The result lies between
	// 2000 and 3999 ms.
	rollDuration = random.nextInt(2000) + 2000;
	this.rolling = rolling;
	// startRoll(false) only records that physics has stopped. Everything below runs only when a
	// roll begins.
	if (rolling) {
	    if (dice1.getVisibility() != View.VISIBLE) {
		dice1.setVisibility(View.VISIBLE);
	    }
	    if (dice2.getVisibility() != View.VISIBLE) {
		dice2.setVisibility(View.VISIBLE);
	    }
	    // A die starts its sprite animation only if its moving flag is set and it is not already
	    // animating. It starts from a random frame in [0, diceRange).
	    if (dice1Moving && !dice1.isRolling()) {
		dice1.roll(random.nextInt(diceRange));
	    }
	    if (dice2Moving && !dice2.isRolling()) {
		dice2.roll(random.nextInt(diceRange));
	    }
	    lastStartTime = System.currentTimeMillis();
	    leftPanel.setBackgroundColor(Color.TRANSPARENT);
	    rightPanel.setBackgroundColor(Color.TRANSPARENT);
	    bottomStrokeText.setText(""); bottomText.setText("");
	    bottomText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            dice2.setBackgroundResource(0);
            dice1.setBackgroundResource(0);
	}
    }
    
    /**
     * The bar height is barHeight times level divided by 5 in integer math, so level 5 fills the
     * bar. Example: barHeight 200 and level 3 give 120.
     */
    public final void setBarLevel(int level) {
	PowerMeter bar = progressBar;
	Logger.debug("DiseWindow", "changing bar height");
	bar.bar.getLayoutParams().height = bar.barHeight * level / 5;
	bar.bar.requestLayout();
    }

    public final void showMessage(String message) {
	// The message is handed to GameStateUpdater on the UI thread, so this can be called from
	// sensor or update code running on another thread.
	Game.instance.runOnUiThread(new GameStateUpdater(this, message));
    }

    public final void applyDiceResult(int diceResult) {
	// Values outside 1..6 only clear the slot highlight (-1). Nothing is claimed, the counter is
	// not refreshed and no action is reported.
	if (diceResult <= 0 || diceResult > 6) {
	    leftBar.refreshSlots(-1);
	    return;
	}
	// Slots are zero-based. Example: a result of 4 refreshes and claims slot 3.
	leftBar.refreshSlots(diceResult - 1);
	leftBar.claimReward(diceResult - 1);
	countText.setText(Game.instance.getLevel().getPlayer().getItemManager().getItemCount(852) + "");
        reportAction("play_dice_double");
    }
    
    public final void reportAction(String action) {
        // Each report carries the action name, the opponent's type id and a count of 1. The same
        // map is given to both the phone and the daily-quest progress.
        Map<String, Object> param = new TreeMap<String, Object>();
		param.put("action", action);
		param.put("elem_id", element.getTypeId());
		param.put("count", 1);
		PhoneManager.refreshAll(param);
		QuestManager.updateDailyProgress(param);
    }

    public final void initViews() {
	// Stops sensor delivery, so neither tilt updates nor shake detection happen until sensors are
	// registered again.
	Game.instance.unregisterSensors(this);
	rightPanel.removeAllViewsInLayout();
	leftPanel.removeAllViewsInLayout();
	// removeAllViewsInLayout does not request a new layout or redraw, so both panels are
	// invalidated explicitly.
	rightPanel.invalidate();
	leftPanel.invalidate();
    }

    /**
     * Does nothing unless a roll is active. Each call advances the particle simulation, moves or
     * stops each die, and settles the round once both sprites have stopped.
     */
    public final void updateDice() {
	if (rolling) {
	    // Extrapolates the sensor clock: the last event timestamp plus the nanoseconds that passed
	    // since it was received.
	    long timestamp = eventTime + (System.nanoTime() - receivedTime);
	    float tX = tiltX, tY = tiltY;
	    float pozX, pozY;
	    diceMotion.update(tX, tY, timestamp);
	    // The rest position centres the die in a dice panel. Particle offsets in metres are then
	    // scaled to pixels, and Y is subtracted because screen Y grows downward.
	    pozX = ((screenSize.x - (int) (contentHeight / 6 * 3.4)) / 2 - 
		    dice1.getWidth()) / 2;
	    pozY = (contentHeight * 3 / 4 - dice1.getHeight()) / 2;
	    float scaleX = ParticleSystem.pxPerMeterX,
		    scaleY = ParticleSystem.pxPerMeterY;
	    pozX += diceMotion.getParticleX(0) * scaleX;
	    pozY -= diceMotion.getParticleY(0) * scaleY;
	    if (dice1Moving) {
		// A moving die is released only when all of these hold: it sits within one pixel of its
		// particle position, rollDuration has passed since lastStartTime, and both tilt values are
		// below 0.5 in magnitude.
		if (Math.abs(((FrameLayout.LayoutParams) dice1.
			getLayoutParams()).leftMargin - pozX) < 1 && 
			Math.abs(((FrameLayout.LayoutParams) dice1.
			getLayoutParams()).topMargin - pozY) < 1 && 
			System.currentTimeMillis() - lastStartTime > 
			rollDuration && Math.abs(tX) < 0.5f && 
			Math.abs(tY) < 0.5f) {
		    dice1Moving = false;
		}
		((FrameLayout.LayoutParams) dice1.getLayoutParams()).
			setMargins((int) pozX, (int) pozY, 0, 0);
		dice1.requestLayout();
	    } else if (dice1.isRolling()) {
		// While dice 2 still rolls, the opponent's face is checked
		// against rollLimit alone
		int value = dice1.getCurrentFrame();
		if (dice2.isRolling()) {
		    if (playerTurn) {
			dice1.stopAt(value / 10);
			lastValue1 = value / 10;
		    } else {
			// On the opponent's turn, the first die to settle stops only on a face whose value is
			// below rollLimit. Otherwise it keeps rolling and is checked again on the next call.
			if (faceToValue(value / 10) < rollLimit) {
			    dice1.stopAt(value / 10);
			    lastValue1 = value / 10;
			}
		    }
		} else if (lastValue2 != (value / 10) && playerTurn && 
			!rethrowAllowed || !playerTurn || 
			playerTurn && rethrowAllowed) {
		    if (!playerTurn) {
			// The second die on the opponent's turn stops only when twice its face value is at
			// most rollLimit. Example: with rollLimit 7, values 1 to 3 pass and 4 to 6 keep
			// rolling.
			if (faceToValue(value / 10) <= 
				(rollLimit - faceToValue(value / 10))) {
			    lastValue1 = value / 10;
			    dice1.stopAt(value / 10);
			}
		    } else {
			dice1.stopAt(value / 10);
			lastValue1 = value / 10;
		    }
		}
	    }
	    // The same centring and particle scaling as for die 1, but using particle 1 and die 1's
	    // size.
	    pozX = ((screenSize.x - (int) (contentHeight / 6 * 3.4)) / 2 - 
		    dice1.getWidth()) / 2;
	    pozY = (contentHeight * 3 / 4 - dice1.getHeight()) / 2;
	    pozX += diceMotion.getParticleX(1) * scaleX;
	    pozY -= diceMotion.getParticleY(1) * scaleY;
	    if (dice2Moving) {
		if (Math.abs(((FrameLayout.LayoutParams) dice2.
			getLayoutParams()).leftMargin - pozX) < 1 && 
			Math.abs(((FrameLayout.LayoutParams) dice2.
			getLayoutParams()).topMargin - pozY) < 1 && 
			System.currentTimeMillis() - lastStartTime > 
			rollDuration && Math.abs(tX) < 0.5f && 
			Math.abs(tY) < 0.5f) {
		    dice2Moving = false;
		}
		((FrameLayout.LayoutParams) dice2.getLayoutParams()).
			setMargins((int) pozX, (int) pozY, 0, 0);
		dice2.requestLayout();
	    } else if(dice2.isRolling()){
		// While dice 1 still rolls, the opponent's face is checked
		// against rollLimit alone
		int value = dice2.getCurrentFrame();
		if (dice1.isRolling()) {
		    if (playerTurn) {
			dice2.stopAt(value / 10);
			lastValue2 = value / 10;
		    } else {
			if (faceToValue(value / 10) < rollLimit) {
			    dice2.stopAt(value / 10);
			    lastValue2 = value / 10;
			}
		    }
		} else if (lastValue1 != (value / 10) && playerTurn && 
			!rethrowAllowed || !playerTurn || 
			playerTurn && rethrowAllowed) {
		    if (!playerTurn) {
			if (faceToValue(value / 10) <= 
				(rollLimit - faceToValue(value / 10))) {
			    lastValue2 = value / 10;
			    dice2.stopAt(value / 10);
			}
		    } else {
			dice2.stopAt(value / 10);
			lastValue2 = value / 10;
		    }
		}
	    }
	    // Both dice have settled. The round total is the sum of both face values. Example: last
	    // faces 2 and 3 give 6 + 3 = 9.
	    if (!dice1.isRolling() && !dice2.isRolling()) {
		byte overallResult = (byte) (faceToValue(lastValue1) + 
			faceToValue(lastValue2));
		if (playerTurn) {
		    diceController.applyResult(overallResult, (byte) -1);
		    // Equal face indexes count as doubles and set that face value as the bonus. Otherwise
		    // the bonus is cleared with -1.
		    if (lastValue1 == lastValue2) {
			diceController.setBonus(faceToValue(lastValue1));
		    } else {
			diceController.setBonus((byte) -1);
		    }
		    // With rolls remaining, the dice become clickable so the player can pick which one to
		    // throw again. Otherwise play passes on with the "npc" message.
		    if (diceController.getRemainingRolls() > 0) {
			dice1.setOnClickListener(new DiceOneSelectListener(this));
                        dice2.setOnClickListener(
                        		new DiceTwoSelectListener(this));
	                showMessage("Rethrow");
		    } else {
                        showMessage("npc");
		    }
		} else {
		    // The opponent's total fills the second slot, with -1 marking the player's slot as
		    // unchanged, and finishRoll ends the round.
		    diceController.applyResult((byte) -1, overallResult);
		    diceController.finishRoll();
		}
		// Clears the rolling flag, so later updateDice calls do nothing until the next roll
		// starts.
		startRoll(false);
	    }
	}
    }
    
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
    		if (null != gravity) {
	            // Accelerometer axes are remapped to screen axes for each display rotation. Each
	            // is divided by 6 and scaled by the absolute gyroscope reading on the matching
	            // device axis. Example at ROTATION_0: values[0] = 3 and gravity[0] = -2 give tiltX
	            // = 1.0.
	            switch (display.getRotation()) {
	                case Surface.ROTATION_0:
	                    tiltX = event.values[0] / 6f * Math.abs(gravity[0]);
	                    tiltY = event.values[1] / 6f * Math.abs(gravity[1]);
	                    break;
	                case Surface.ROTATION_90:
	                    tiltX = -event.values[1] / 6f * Math.abs(gravity[1]);
	                    tiltY = event.values[0] / 6f * Math.abs(gravity[0]);
	                    break;
	                case Surface.ROTATION_180:
	                    tiltX = -event.values[0] / 6f * Math.abs(gravity[0]);
	                    tiltY = -event.values[1] / 6f * Math.abs(gravity[1]);
	                    break;
	                case Surface.ROTATION_270:
	                    tiltX = event.values[1] / 6f * Math.abs(gravity[1]);
	                    tiltY = -event.values[0] / 6f * Math.abs(gravity[0]);
	                    break;
	            }
			}
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
        	// Keeps the gyroscope values array itself. Accelerometer events read it for scaling,
        	// and it stays null until the first gyroscope event, which leaves the tilt at zero.
        	gravity = event.values;
        	// If we are not rolling and we are waiting for shake, we check the
        	// rotation to detect shake
        	if (!rolling && waitingForShake) {
        		// A shake is a positive rotation rate above 2 on the device's x or y axis. It
        		// starts the roll once and clears waitingForShake, so later readings do not start
        		// it again.
        		if (gravity[0] > 2 || gravity[1] > 2) {
        			startRoll(true);
        			waitingForShake = false;
        		}
        	}
        }
        // Remember event time to extrapolate dice motion in updateDice
        this.eventTime = event.timestamp;
        // Both times are taken together so updateDice can add the time since receipt to the
        // event's own timestamp.
        this.receivedTime = System.nanoTime();
    }

    /**
     * Accuracy changes are ignored. Only the values in onSensorChanged are used.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
