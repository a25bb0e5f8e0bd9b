/*
 * Builds and drives the loading screen shown during start-up. The constructor inflates the
 * preloader layout and sizes its frame, picture, logos and percent text from margins of one
 * fortieth of the screen width and one eighth of its height. It then adds the screen, hidden, over
 * the game content and starts StartupTask on a new thread. Loading code reports through
 * showMessage and updateProgress, which post their view changes to the UI thread. dismiss reaches
 * hideAndCleanup on the UI thread. That either restarts the app after restoring a save or backs up
 * the save, and then removes the view and shows the HUD.
 */
package calmevan.cc.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import java.lang.ref.SoftReference;

import calmevan.cc.huds.HudManager;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.text.StrokeTextView;

/**
 * The Class Preloader.
 */
public final class Preloader {

	/**
	 * The static instance.
	 */
	public static Preloader instance;

	/**
	 * The size of device screen.
	 */
	public static Point size = null;

	/**
	 * The total progress.
	 */
	int progress;

	/**
	 * The context.
	 */
	Context context;

	/**
	 * The main preloader view.
	 */
	final FrameLayout root;

	/**
	 * The main frame on screen.
	 */
	public final FrameLayout mainFrame;

	/**
	 * The back pic on basis of frame for text.
	 */
	private final FrameLayout backPic;

	/**
	 * The percent text with progress.
	 */
	public final StrokeTextView percentText;

	/**
	 * The bottom layout.
	 */
	final LinearLayout bottomLayout;

	/**
	 * Logo picture.
	 */
	private final ImageView logo;

	/**
	 * Logo picture in the bottom right corner.
	 */
	private final ImageView rightLogo;

	/**
	 * Logo picture in the bottom left corner.
	 */
	private final ImageView leftLogo;

	/**
	 * The preloader pictures.
	 */
	final ImageView[] imageViews = new ImageView[30];

	/**
	 * The preloader texts.
	 */
	final int[] messageIds = { R.string.preloader_1, R.string.preloader_2,
			R.string.preloader_3, R.string.preloader_4, R.string.preloader_5 };

	/**
	 * The marging from window edges.
	 */
	Point margin;

	/**
	 * The current using text index.
	 */
	int messageIndex = 0;

	/**
	 * Instantiates a new preloader.
	 * 
	 * @param context
	 *            the context
	 */
	public Preloader(final Context context) {
		// Sizes derive from screen-based margins.
		super();
		// Only the latest preloader is reachable through instance, and dismiss sets it back to
		// null.
		instance = this;
		this.context = context;
		// Inflated with no parent, so the root gets its layout parameters only when addContentView
		// adds it at the end of the constructor.
		this.root = (FrameLayout) Game.instance.getLayoutInflater().inflate(
				R.layout.preloader, null);
		// Stays invisible until something shows it, for example PreloaderClickListener when the
		// logo video is clicked.
		this.root.setVisibility(View.INVISIBLE);
		this.root.bringToFront();

		this.mainFrame = (FrameLayout) this.root
				.findViewById(R.id.PreloaderMainFrame);
		// loadDrawable returns null on OutOfMemoryError, so this background or any image below may
		// simply be missing.
		this.mainFrame.setBackgroundDrawable(this
				.loadDrawable(R.drawable.preloader_frame));

		this.backPic = (FrameLayout) this.root
				.findViewById(R.id.PreloaderBackPic);
		this.backPic.setBackgroundDrawable(this
				.loadDrawable(R.drawable.preloader_pic));

		this.percentText = (StrokeTextView) this.root
				.findViewById(R.id.PreloaderPrecentText);

		this.bottomLayout = (LinearLayout) this.root
				.findViewById(R.id.PreloaderBottomLinearLayout);

		this.logo = (ImageView) this.root.findViewById(R.id.PreloaderLogo);
		this.logo.setImageDrawable(this
				.loadDrawable(R.drawable.preloader_logo));

		this.rightLogo = (ImageView) this.root.findViewById(R.id.PreloaderGILogo);
		this.rightLogo.setImageDrawable(this
				.loadDrawable(R.drawable.preloader_gi_logo));

		this.leftLogo = (ImageView) this.root
				.findViewById(R.id.PreloaderCalmevanLogo);
		this.leftLogo.setImageDrawable(this
				.loadDrawable(R.drawable.preloader_calmevan_logo));

		// size is static and rewritten by each new preloader.
		Preloader.size = new Point();
		Preloader.size.x = Game.instance.getScreenSize().x;
		Preloader.size.y = Game.instance.getScreenSize().y;
		// Example: on a 1280 by 800 screen the margin is (32, 100).
		this.margin = new Point(Preloader.size.x / 40, Preloader.size.y / 8);

		// With that margin the padding is 32 left, 100 top, 30 right and 98 bottom.
		this.mainFrame.setPadding(this.margin.x, this.margin.y, this.margin.x
				- 2, this.margin.y - 2);

		// The back picture starts as the screen minus both margins plus 4, so it is 800 - 200 + 4
		// = 604 high and 1280 - 64 + 4 = 1220 wide.
		this.backPic.getLayoutParams().height = Preloader.size.y - this.margin.y
				* 2 + 4;
		this.backPic.getLayoutParams().width = Preloader.size.x - this.margin.x
				* 2 + 4;
		// It is then forced to a 2:1 ratio from the limiting side. Here 604 * 2 = 1208 is less
		// than 1220, so the height becomes 1220 / 2 = 610; otherwise the width would become twice
		// the height.
		if (this.backPic.getLayoutParams().height * 2 < this.backPic
				.getLayoutParams().width) {
			this.backPic.getLayoutParams().height = this.backPic
					.getLayoutParams().width / 2;
		} else {
			this.backPic.getLayoutParams().width = this.backPic
					.getLayoutParams().height * 2;
		}
		((FrameLayout.LayoutParams) this.backPic.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;

		((FrameLayout.LayoutParams) this.bottomLayout.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams) this.bottomLayout.getLayoutParams())
				.setMargins(0, 0, 0, (int) (this.margin.y * 0.15));

		((FrameLayout.LayoutParams) this.percentText.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		((FrameLayout.LayoutParams) this.logo.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams) this.logo.getLayoutParams()).setMargins(
				(int) (this.margin.x * 1.05), (int) (this.margin.y * 0.5f), 0,
				0);

		((FrameLayout.LayoutParams) this.rightLogo.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
		((FrameLayout.LayoutParams) this.rightLogo.getLayoutParams()).setMargins(
				0, 0, this.margin.x * 2, (int) (this.margin.y * 0.1));

		((FrameLayout.LayoutParams) this.leftLogo.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.LEFT;
		((FrameLayout.LayoutParams) this.leftLogo.getLayoutParams())
				.setMargins(this.margin.x * 2, 0, 0,
						(int) (this.margin.y * 0.1));

		// The left logo is half the vertical margin high and 4.5 times that wide, which is 50 by
		// 225 at margin 100.
		this.leftLogo.getLayoutParams().height = this.margin.y / 2;
		this.leftLogo.getLayoutParams().width = (int) (this.leftLogo
				.getLayoutParams().height * 4.5);

		// The right logo is margin.y / 1.5 high, truncated, and twice that wide, which is 66 by
		// 132 at margin 100.
		this.rightLogo.getLayoutParams().height = (int) (this.margin.y / 1.5);
		this.rightLogo.getLayoutParams().width = this.rightLogo.getLayoutParams().height * 2;

		// The main logo is margin.y * 2 high and margin.y * 4 wide, which is 200 by 400 at margin
		// 100.
		this.logo.getLayoutParams().height = this.margin.y * 2;
		this.logo.getLayoutParams().width = this.margin.y * 4;

		((FrameLayout.LayoutParams) this.percentText.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		((FrameLayout.LayoutParams) this.percentText.getLayoutParams()).bottomMargin = (int) (this.margin.y * 0.05);

		// Text size is given in pixels at 0.4 of the vertical margin, which is 40 px at margin
		// 100.
		this.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				this.margin.y * 0.4f);
		this.percentText.setTypeface(Typeface.DEFAULT_BOLD);
		this.percentText.setStrokeColor(-8382440);

		// The root is added on top of the existing content and fills the window.
		Game.instance.addContentView(this.root, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// StartupTask runs on its own thread once all views exist, and it receives this preloader.
		new Thread(new StartupTask(this)).start();
	}

	/**
	 * Changes view visibility, so it has to run on the UI thread, and dismiss routes it there. A
	 * player at level 1 or below triggers a restart if the save restores; any higher level gets a
	 * backup instead.
	 */
	final void hideAndCleanup() {
		this.root.setVisibility(View.INVISIBLE);
		// The level is read through the current level's player, so a level must already be loaded.
		if (Game.instance.getLevel().getPlayer().appearance.getLevel() <= 1L) {
			// a restored save needs a restart of the application
			if (PlayerSaveData.getExistingInstance().restoreSave()) {
				final AlarmManager mgr = (AlarmManager) Game.instance
						.getSystemService(Context.ALARM_SERVICE);
				// An alarm one second ahead relaunches the activity with its current intent and
				// flags, then System.exit ends this process. If restoreSave returns false, this
				// branch does nothing.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
						PendingIntent.getActivity(Game.instance, 0,
								Game.instance.getIntent(), Game.instance
										.getIntent().getFlags()));
				System.exit(0);
			}
		} else {
			PlayerSaveData.getExistingInstance().backupSave();
		}
		// The view removal is posted 250 ms later, while the HUD is shown at once.
		new Handler().postDelayed(new RemoveIfAttachedTask(this), 250);
		HudManager.getInstance().showHud();
	}

	/**
	 * Gets the frame.
	 * 
	 * @return the frame
	 */
	public final FrameLayout getFrame() {
		return this.root;
	}

	/**
	 * Update progress.
	 * 
	 * @param value
	 *            the loaded part, from 0 to 1
	 */
	public final void updateProgress(final float value) {
		// progress rises by one step of 20 per call, and only while value is more than 20 points
		// ahead. With value 0.45 the threshold is 25, so successive calls move progress 0 to 20,
		// then 20 to 40, then stop because 40 < 25 is false.
		if (this.progress < (100.0f * value) - 20.0f) {
			this.progress += 20;
			((Activity) this.context).runOnUiThread(new ProgressTextTask(this));
		}
		// Above 0.99 the text is cleared through ClearTextTask; both posts cast context to
		// Activity.
		if (value > 0.99) {
			((Activity) this.context).runOnUiThread(new ClearTextTask(this));
		}
	}

	/**
	 * Show text.
	 * 
	 * @param messageId
	 *            the message id
	 */
	public final void showMessage(final int messageId) {
		// Can be called from loading threads because the update is posted to the UI thread, with
		// messageId handed to ProgressUpdateTask.
		Game.instance
				.runOnUiThread(new ProgressUpdateTask(this, messageId));
	}

	/**
	 * Load drawable.
	 * 
	 * @param resId
	 *            the raw resource id
	 * @return the drawable, or null when out of memory
	 */
	public final Drawable loadDrawable(final int resId) {
		Drawable result = null;

		try {
			// The decode options turn off dithering and density scaling, keep the pixels purgeable
			// and input-shareable, and use the shared Game.ioBuffer as temp storage, so the bitmap
			// keeps its raw pixel size.
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = Game.ioBuffer;
			options.inScaled = false;
			final BitmapDrawable drawable = new BitmapDrawable(
					BitmapFactory.decodeStream(
							this.context.getResources().openRawResource(resId),
							null, options));
			// Wrapping the drawable in a SoftReference and calling get at once returns the same
			// drawable, which result then holds strongly.
			result = new SoftReference<Drawable>(drawable).get();
		} catch (final OutOfMemoryError e) {
			// An OutOfMemoryError while decoding leaves result null instead of ending the app.
			;
		}

		return result;
	}

	/**
	 * Request hide.
	 */
	public final void requestHide() {
		// Defers to scheduleHide, which posts the work after a short delay.
		this.scheduleHide();
	}

	/**
	 * Dismiss.
	 */
	public final void dismiss() {
		// On the thread recorded in uiThreadId it hides at once, and from any other thread the
		// hide is posted.
		if (Thread.currentThread().getId() != Game.instance.uiThreadId) {
			Game.instance.runOnUiThread(new PreloaderHideTask(this));
		} else {
			this.hideAndCleanup();
		}

		// instance is cleared at once, even when the hide has only been posted.
		instance = null;
	}

	/**
	 * Schedule hide.
	 */
	public final void scheduleHide() {
		// ProgressRefreshTask runs 50 ms later on this thread's looper.
		new Handler().postDelayed(new ProgressRefreshTask(this), 50);
	}
}
