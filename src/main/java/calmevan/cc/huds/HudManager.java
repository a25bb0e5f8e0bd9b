/*
 * Owns the game's heads-up display as one lazily built instance whose views live in static fields
 * that the package's buttons and runnables share. getInstance builds it once: the constructor
 * inflates the HUD layout, creates the top panels, button bar, settings window, sale timers and
 * zoom panel, places them with RelativeLayout rules and posts HudAttachRunnable to attach the view
 * hidden. Most view changes are posted to the UI thread as small Runnables. Zoom mode slides the
 * bars below the screen and changes the camera zoom, and exitZoomMode undoes both. reset drops the
 * view references so the next getInstance builds a fresh HUD.
 */
package calmevan.cc.huds;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.AlertBlock;
import calmevan.crimestory.huds.objects.BigButtonPanel;
import calmevan.crimestory.huds.objects.EnergyBlock;
import calmevan.crimestory.huds.objects.ExpBlock;
import calmevan.crimestory.huds.objects.MoneyBlock;
import calmevan.crimestory.huds.objects.SaleTimers;
import calmevan.crimestory.huds.objects.SettingsWindow;
import calmevan.crimestory.huds.objects.SlidePanel;
import calmevan.game.huds.objects.primitive.ZoomButton;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.utils.view.HighlightOverlay;

import ru.calmevan.zendesk.Zendesk;

public final class HudManager {
	/**
	 * Overlay that the build button dismisses and sets back to null when it is released.
	 */
	public static HighlightOverlay loader;

	// pointer to the heads up display
	static ViewGroup hudView;
	private static ViewGroup topBar;
	
	private static MoneyBlock topPanel;
	private static AlertBlock statusPanel;
	private static ExpBlock notificationBar;
	private static EnergyBlock hintPanel;

	static BigButtonPanel zoomPanel; 
	
	public static ZoomButton mapHintButton;
	private static ZoomButton buildHintButton;
	/**
	 * When true, slideInOnUiThread does nothing; slideOutOnUiThread ignores this flag.
	 */
	public static boolean locked = false;

	private static HudManager instance;
	/**
	 * Only stored and reported through isHudEnabled here; reset sets it back to true.
	 */
	private static boolean hudEnabled = true;
	/**
	 * Set by enterZoomMode, cleared by exitZoomMode and read through isZoomed.
	 */
	private static boolean zoomed;
	
	private ZoomButton exitButton;
	
	public static void refreshButtons() {
		// Needs the button bar, so it only works between construction and reset.
		buttonBar.rescaleButtons();
	}
	
	
	public static void disableHud()
	{
		hudEnabled = false;
	}
	
	public static void enableHud()
	{
		hudEnabled = true;
	}
	
	public static void enterZoomMode() {
		// The bars start sliding away before the camera zooms in; the zoom panel appears 500 ms
		// later through ZoomLabelRunnable, and only if a drag target exists by then.
		slideInBars();
		zoomed = true;
		Game.instance.getCamera().setZoomFactor(Tuning.zoomedScale / 2.5f);
		// new Handler() binds to the calling thread's Looper, so enterZoomMode must run on a
		// thread that has one, such as the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new ZoomLabelRunnable(), 500);
	}
	
	public static void exitZoomMode() {
		
		// Undoes what ZoomLabelRunnable did to the drag target (overlay shown, body at half
		// alpha), then clears the target before handing the sprite back to the object manager.
		if(Game.instance.getDragTarget() != null) {
			Game.instance.getDragTarget().getMover().setOverlayVisible(false);
			Game.instance.getDragTarget().getBody().setAlpha(1.0f);
			
			ContractSprite dt = Game.instance.getDragTarget();
			Game.instance.setDragTarget(null);
			Game.instance.getLevel().getObjectManager().replace(dt);
		}
		
		slideOutBars();
		zoomed = false;
		// Puts back the game's normal zoom factor in place of the one enterZoomMode set.
		Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
		zoomPanel.setVisibility(View.GONE);
	}
	
	
	public static ZoomButton getBuildHintButton()
	{
		return buildHintButton;
	}
	
	static LinearLayout questsView;
	
	public static void addToHud(RelativeLayout layout) {
		// The quests container is changed only on the UI thread, where the layout fills its full
		// width and height.
		Game.instance.runOnUiThread(new AddLayoutRunnable(layout));
	}
	
	public static boolean isZoomed() {
		return zoomed;
	}
	
	public static int getLongerSide() {
		// A 1280x720 screen gives 1280 here and 720 from getShorterSide; on a square screen both
		// return y.
		return Game.instance.getScreenSize().x > Game.instance.getScreenSize().y ? Game.instance.getScreenSize().x : Game.instance.getScreenSize().y;
	}
	
	public static int getShorterSide() {
		return Game.instance.getScreenSize().x < Game.instance.getScreenSize().y ? Game.instance.getScreenSize().x : Game.instance.getScreenSize().y;
	}
	
	public static BigButtonPanel getZoomPanel() {
		return zoomPanel;
	}
	
	// Clears all static HUD references.
	public static void reset()
	{
		// With instance null the next getInstance rebuilds the whole HUD, and until then the view
		// fields are null; loader, locked, zoomed, mapHintButton and buildHintButton keep their
		// values.
		instance = null;
		hudEnabled = true;
		instance = null;
		hudView = null;
		
		topBar = null;
		topPanel = null;
		statusPanel = null;
		notificationBar = null;
		hintPanel = null;

		questsView = null;
		
		buttonBar = null;
		bottomBar = null;
		zoomPanel = null;

		sideBar = null;
	}
	
	public static View getHudView() {
		return hudView;
	}
	
	public static boolean isHudEnabled() {
		return hudEnabled;
	}
	
	static SlidePanel buttonBar;
	 
	private static SaleTimers sideBar;
	
	
	static SettingsWindow bottomBar;
	
	public static SettingsWindow getBottomBar() {
		return bottomBar;
	}

	public static HudManager getInstance() {
		// Builds the HUD on the first call and again on the first call after reset.
		if (instance == null) {
			instance = new HudManager();
		}
		return instance;
	}

	private float barScale;
	
	private HudManager() {
		instance = this;
		// Inflated with no parent; HudAttachRunnable adds it to the activity later.
		hudView = (ViewGroup) Game.instance.getLayoutInflater().inflate(R.layout.n_mainhud, null);
		topBar = (ViewGroup) hudView.findViewById(R.id.Top);
		questsView = (LinearLayout) hudView.findViewById(R.id.Quests);
		
		topPanel = new MoneyBlock(topBar);
		statusPanel = new AlertBlock(topBar);
		notificationBar = new ExpBlock(topBar);
		hintPanel = new EnergyBlock(topBar); 
		
		exitButton = new ExitHudButton(this, "");
		exitButton.setVisibility(View.GONE);
		hudView.addView(exitButton);
	
		buttonBar = new SlidePanel(hudView);
		buttonBar.setIcons();

		// Any exception while building the more-games button leaves it out of the bar and
		// construction goes on.
		try {
		buttonBar.addButton(new MoreGamesHudButton(this, Game.instance.getResources().getString(R.string.moreGamesTitle)));
		} catch (Exception e)
		{
		}
		
		buttonBar.addButton(new SocialHudButton(this, "Social"));
		buttonBar.addButton(buildHintButton = new BuildingHudButton(this, "buildhint"));
		// Added to the bar but kept hidden; getBuildHintButton gives access to it.
		buildHintButton.setVisibility(View.GONE);
		buttonBar.addButton(new StoreHudButton(this, "shophint"));
		buttonBar.addButton(new ProfileHudButton(this, "profilehint"));
		mapHintButton = new MapHudButton(this, "maphint");
		buttonBar.addButton(mapHintButton);	
		
		// One scale, measured after all buttons are added, is used for the exit button and, times
		// 1.2, for the zoom panel.
		barScale = buttonBar.measureScale();
		exitButton.setScale(barScale);
	
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)buttonBar.getRoot().getLayoutParams();
		
		// The button bar sits at the bottom right, and the settings window is placed right-aligned
		// directly above it, so the slide offsets add the bar's height to the window's.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1); 

		this.bottomBar = new SettingsWindow(hudView);
		RelativeLayout.LayoutParams settingsParams = (RelativeLayout.LayoutParams)bottomBar.getContainer().getLayoutParams();

		settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		settingsParams.addRule(RelativeLayout.ABOVE, buttonBar.getRoot().getId());

		
		RelativeLayout.LayoutParams exitParams = (RelativeLayout.LayoutParams)exitButton.getLayoutParams();
		// The exit button goes to the bottom-left corner.
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	
		sideBar = new SaleTimers();
		
		hudView.addView(sideBar.getRoot());
		
		RelativeLayout.LayoutParams sideBarParams = (RelativeLayout.LayoutParams)sideBar.getRoot().getLayoutParams();
		
		DisplayMetrics dpMetrics = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// 10 dp converted to pixels for this display; at density 2.0 this is 20 px.
		sideBarParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dpMetrics);
		
		sideBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		sideBarParams.addRule(RelativeLayout.BELOW, topBar.getId());
		
		zoomPanel = new BigButtonPanel(Game.instance);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); 

		hudView.addView(zoomPanel, params2);
		zoomPanel.scaleButtons(barScale * 1.2f);
		// Stays hidden until ZoomLabelRunnable shows it in zoom mode; exitZoomMode hides it again.
		zoomPanel.setVisibility(View.GONE);
		
		// Attaching also hides the HUD at once, so showHud is needed before it appears.
		Game.instance.runOnUiThread(new HudAttachRunnable(this));

		// Any exception during Zendesk setup is ignored, and the HUD then works without the
		// notification handler.
		try {
			Zendesk.getInstance(Game.instance);
			
			Zendesk.getInstance().setNotificationHandler(new NotificationRefresher(this));
		} catch (Exception e)
		{
		}
	
	}
	
	public void showHud()
	{
		Game.instance.runOnUiThread(new ShowHudRunnable(this));
	}
	
	public void hideHud()
	{
		Game.instance.runOnUiThread(new HideHudRunnable(this));
	}
	
	public void refreshHud()
	{
		Game.instance.runOnUiThread(new RefreshRunnable(this));
	}
	
	public static void refreshPanels() {
		// Each panel has its own null check and try, so a missing panel or a failing refresh does
		// not stop the rest, and calls before construction or after reset do nothing.
		try {
			if(topPanel != null) {
				topPanel.refreshTopAmount();
				topPanel.refreshBottomAmount();
			}
		} catch (Exception e) {
			
		}

		try {
			if(statusPanel != null) {
				statusPanel.update();
			}
		} catch (Exception e) {
			
		}

		try {
			if(notificationBar != null)
				notificationBar.updateWeights();
		} catch (Exception e) {
			
		}
			
		try {
			if(hintPanel != null) {
				hintPanel.updateWeights();
			}
		} catch (Exception e) {
			
		}
	}
	
	public static void showBottomBar()
	{
		bottomBar.hide();
	}
	
	public static void hideBottomBar()
	{
		bottomBar.show();
	}

	public static void showButtonBar()
	{
		buttonBar.close();
	}
	
	public static void hideButtonBar()
	{
		buttonBar.open();
	}
	
	public static void showBars() {
					
		Game.instance.runOnUiThread(new ShowBarsRunnable());
	}
	
	public static void hideBars() {
					
		Game.instance.runOnUiThread(new HideBarsRunnable());
	}
	
	public static void slideOutOnUiThread() {
		Game.instance.runOnUiThread(new SlideOutRunnable());
	}
	

	
	public static void slideInOnUiThread() {
		// A locked HUD keeps its bars where they are.
		if(!locked) {
			Game.instance.runOnUiThread(new SlideInRunnable());
		}
	}
	
	public static void slideInBars() {
		// Only the drawing moves: the button bar goes down twice its height over 500 ms and the
		// settings window twice the bar height plus its own over 550 ms; a 100 px bar and an 80 px
		// window move 200 and 280 px.
		TranslateAnimation tAnimationButton = new TranslateAnimation(0, 0, 0, buttonBar.getRoot().getHeight() * 2);
				tAnimationButton.setDuration(500);
				
		buttonBar.getRoot().startAnimation(tAnimationButton);
		
		
		TranslateAnimation tAnimationSettings = new TranslateAnimation(0, 0, 0, buttonBar.getRoot().getHeight() * 2 + bottomBar.getContainer().getHeight());
		tAnimationSettings.setDuration(550);
			
		bottomBar.getContainer().startAnimation(tAnimationSettings);
		
		// Posted so that DelayedSlideRunnable creates its Handler on the UI thread; its 500 ms
		// delay then ends in HideBarsOffsetRunnable fixing the bars in place with margins.
		Game.instance.runOnUiThread(new DelayedSlideRunnable());
	}
	
	public static void slideOutBars() {
		
		RelativeLayout.LayoutParams bP = (RelativeLayout.LayoutParams) buttonBar.getRoot().getLayoutParams();
		// Margins go back to 0 first so the bars return to their home spot; the animations then
		// start from the same offsets HideBarsOffsetRunnable used (150 px for a 100 px bar) and
		// glide back up to 0.
		bP.setMargins(bP.leftMargin, bP.topMargin, bP.rightMargin, 0);
		buttonBar.getRoot().requestLayout();
		
		
		RelativeLayout.LayoutParams sP = (RelativeLayout.LayoutParams) bottomBar.getContainer().getLayoutParams();
		sP.setMargins(0, 0, 0, 0);
		bottomBar.getContainer().requestLayout();
		
		TranslateAnimation tAnimationButton = new TranslateAnimation(0, 0, buttonBar.getRoot().getHeight() + 50, 0);
		tAnimationButton.setDuration(500);
		buttonBar.getRoot().startAnimation(tAnimationButton);
		
		
		TranslateAnimation tAnimationSettings = new TranslateAnimation(0, 0, buttonBar.getRoot().getHeight() + 50 + bottomBar.getContainer().getHeight(), 0);
		tAnimationSettings.setDuration(550);
		bottomBar.getContainer().startAnimation(tAnimationSettings);
		
	}
	
	public static ZoomButton getSelectedButton() {
		return buttonBar.getSecondButton();
	}

	public View getExitButton() {
		return exitButton;
	}
	
}
