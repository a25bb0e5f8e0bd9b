/*
 * Shows the area map as a paging horizontal scroll of area cards, with a footer button for
 * travelling to the chosen area. The constructor sizes the bars, backdrop and fades from the
 * screen size. It builds one card per top-level area plus a wrap-around copy at each end. When a
 * scroll starts the footer hides, and when it finishes the centred card is selected. A click on a
 * selected card calls showLocationButton, which stores the area id and sets the footer to a no-op
 * or a travel task.
 */
package calmevan.cc.huds.map;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import calmevan.cc.areas.Area;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.cc.scroll.Scroll;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.view.HighlightOverlay;

/** Window displaying the area selection map.
  *
  */
public final class MapWindow extends ScreenWindow
{
	/**
	 * Single shared window. It is cleared in onDismissed, so the next initViews or preload builds a
	 * new one.
	 */
	public static MapWindow instance;
	/**
	 * show consumes tutorialPending once: it clears the flag, sets tutorialEnabled false, queues
	 * that value to the save data and starts the scripted scroll.
	 */
	public static boolean tutorialPending = false, tutorialEnabled = true;
	/**
	 * show hides this helper's pointer and clears the field before the tutorial sequence.
	 */
	public static HighlightOverlay activeHelper = null;
	/**
	 * The scroll position that centres a page, plus a tenth of the screen width. It is set in
	 * populatePages and used for the page offsets, the scroll wrap width and the footer button
	 * margin.
	 */
	private int centerOffset;
	private Drawable frameDrawable;
	private RelativeLayout header;
	/**
	 * The tutorial's overlay on the footer button; dismiss closes it and restores the scroll and
	 * HUD.
	 */
	HighlightOverlay tutorialHelper;
	/**
	 * Starts as the current level's id, so a level must be loaded when the window is built.
	 * showLocationButton overwrites it with the clicked area.
	 */
	int currentLocation = Game.instance.getLevel().getLevelId();
	/**
	 * Index 0 and the last index hold wrap-around copies, so the first real area is page 1.
	 */
	ArrayList<MapBox> pages = new ArrayList<MapBox>();
	/**
	 * The width of one card slot. MapSnapTask finds the centred page as (scrollX +
	 * screenSize3.x/2) / pageWidth, for example (600 + 640) / 400 = 3 on a 1280 px screen.
	 */
	int pageWidth;
	/**
	 * The cards are sized from this point, which has the full width and three quarters of the
	 * height: 1280x720 gives 1280x540.
	 */
	Point screenSize3;
	Scroll scroll;
	LinearLayout scrollLayout;
	PFooterButton footerButton;
	private TextView headerMessage;
	private RelativeLayout mainContent;
	private RelativeLayout root;
	
	private MapWindow()
	{
		// Inflated straight into the inherited content layout.
		this.root = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_mapwindow, this.contentLayout);
		this.header = (RelativeLayout)this.root.findViewById(R.id.Header);
		this.mainContent = (RelativeLayout)this.root.findViewById(R.id.MainContent);
		this.headerMessage = (TextView)this.root.findViewById(R.id.HeaderMessage);
		this.scroll = (Scroll)this.root.findViewById(R.id.MapScroll);
		this.scrollLayout = (LinearLayout)this.root.findViewById(R.id.MapScrollLayout);
		this.footerButton = new PFooterButton(Game.instance);
		this.setTitle(LocaleManager.translate("maphint"));
		// The header and footer bars each take an eighth of the screen height.
		this.headerLayout.getLayoutParams().height = this.screenSize.y / 8;
		this.footerLayout.getLayoutParams().height = this.screenSize.y / 8;
		this.screenSize3 = new Point(this.screenSize.x, this.screenSize.y * 3 / 4);
		ImageView backdrop = (ImageView)this.root.findViewById(R.id.background);
		backdrop.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + "map_back.jpg")));
		float ratio = (float)backdrop.getDrawable().getIntrinsicHeight() / backdrop.getDrawable().getIntrinsicWidth();
		// The backdrop is 90% of the width, with its height following the image's aspect.
		backdrop.getLayoutParams().width = this.screenSize3.x * 18 / 20;
		backdrop.getLayoutParams().height = (int)(backdrop.getLayoutParams().width * ratio);
		this.header.getLayoutParams().height = this.screenSize3.y / 10;
		this.headerMessage.setText(LocaleManager.translate("select_location"));
		this.headerMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenSize3.y / 20);
		this.headerMessage.setTextColor(-262226);
		this.headerMessage.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		RelativeLayout rightDissolution = (RelativeLayout)this.root.findViewById(R.id.RightDissolution);
		RelativeLayout leftDissolution = (RelativeLayout)this.root.findViewById(R.id.LeftDissolution);
		rightDissolution.getLayoutParams().width = this.screenSize3.x / 20;
		leftDissolution.getLayoutParams().width = this.screenSize3.x / 20;
		// Must run before the footer margin below, which reads the centerOffset and pageWidth set
		// here.
		this.populatePages();
		// A finished scroll selects the centred card on the UI thread; a starting scroll hides the
		// footer button.
		this.scroll.setFinishAction(new RefreshPagesTask(this));
		this.scroll.setScrollStartListener(new HideFooterOnUiTask(this));
		this.footerButton.setVisibility(View.INVISIBLE);
		this.footerLayout.addView(this.footerButton, -2, -1);
		this.footerButton.setButtonBackground(R.drawable.n_btn_ok);
		this.footerButton.setTitle(LocaleManager.translate("GoToLocation"));
		this.footerButton.setTotalWidth(this.screenSize.x / 4);
		this.footerButton.setTitleSize(this.screenSize.y * 0.05f);
		((RelativeLayout.LayoutParams)this.footerButton.getLayoutParams()).setMargins((int)(this.centerOffset + this.pageWidth / 2 - this.screenSize.x / 20 * 4.5), 0, 0, 0);
		// Stays the action until showLocationButton replaces it.
		this.footerButton.setButtonAction(new ConfirmGoToTask(this));
	}
	
	public static void initViews()
	{
		// Builds the window on first use, then displays it. preload does only the building, so a
		// later call just displays.
		if(instance == null) instance = new MapWindow();
		instance.display();
	}
	
	/** Preloads data for the map window.
	  *
	  */
	public static void preload()
	{
		if(instance == null) instance = new MapWindow();
	}
	
	private void populatePages()
	{
		this.frameDrawable = new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + "n_sex_frame.png"));
		this.scrollLayout.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		Map.Entry<Integer, Area> lastPage = null;
		Map.Entry<Integer, Area> firstPage = null;
		// With no top-level areas, no cards, page width or offsets are set; only the touch
		// forwarder below is attached.
		if (AreaManager.getTopLevelAreas().size() > 0)
		{
			
			// firstPage and lastPage are the first and last entries in the map's iteration order.
			int i = 0;
			for (Iterator<Map.Entry<Integer, Area>> iterator = AreaManager.getTopLevelAreas().entrySet().iterator(); iterator.hasNext();)
			{
				Map.Entry<Integer, Area> entry = iterator.next();
				if (i == 0)
					firstPage = entry;
				this.pages.add(new MapBox(this, this.scrollLayout, this.frameDrawable, this.screenSize3, entry.getKey(), entry.getValue()));
				lastPage = entry;
				i++;
			}
			// wrap-around copies: the first area at the end, the last area at the front
			this.pages.add(new MapBox(this, this.scrollLayout, this.frameDrawable, this.screenSize3, firstPage.getKey(), firstPage.getValue()));
			// Three areas A, B and C give the order C, A, B, C, A, five pages in all.
			this.pages.add(0, new MapBox(this, this.scrollLayout, this.frameDrawable, this.screenSize3, lastPage.getKey(), lastPage.getValue()));
			
			// Added in list order, so each child's index matches its page index.
			for (MapBox page : this.pages)
				page.addToContainer();
			this.scroll.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
			// Measured after the cards are added, so the width covers every card and its margins:
			// 2000 px over five pages gives 400 px steps.
			this.pageWidth = this.scroll.getMeasuredWidth() / this.pages.size();
			this.scroll.setStepSize(this.pageWidth);
			this.scroll.setDisplayWidth(this.screenSize.x);
			this.scroll.setViewWidth(this.scrollLayout.getMeasuredWidth());
			// Centres one page on screen and adds a tenth of the width: (1280 - 400) / 2 + 128 =
			// 568.
			this.centerOffset = (this.screenSize.x - this.pageWidth) / 2 + this.screenSize.x / 10;
			this.scroll.setWrapWidth(this.centerOffset);
			int[] offsets = new int[this.pages.size()];
			for (int page = 0; page < this.pages.size(); page++)
				offsets[page] = this.centerOffset + this.pageWidth * (page - 1) - (this.screenSize.x > 480 ? this.screenSize.x / 20 : 0);
			
			this.scroll.setPageOffsets(offsets);
			// The scroll moves to page 1 after 10 ms, while page 1 is marked selected at once,
			// before any scroll finish selects a card.
			new Handler().postDelayed(new DelayedScrollTask(this), 10L);
			this.pages.get(1).select();
		}
		
		((FrameLayout)this.root.findViewById(R.id.scroll_helper)).setOnTouchListener(new ScrollTouchForwarder(this));
	}
	
	public final PFooterButton getFooterButton()
	{
		return this.footerButton;
	}
	
	/** Hides the footer button.
	  *
	  */
	public final void hideFooterButton()
	{
		this.footerButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The id is stored either way. isHere gives the YouAreHere title with a no-op action;
	 * otherwise the button travels to the area.
	 */
	public final void showLocationButton(int pageToShow, boolean isHere)
	{
		this.currentLocation = pageToShow;
		
		if (isHere)
		{
			this.footerButton.setTitle(LocaleManager.translate("YouAreHere"));
			this.footerButton.setButtonAction(new NoOpTask(this));
		}
		else
		{
			this.footerButton.setTitle(LocaleManager.translate("GoToLocation"));
			this.footerButton.setButtonAction(new GoToLocationTask(this));
		}
		this.footerButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onDismissed()
	{
		instance = null;
	}
	
	@Override
	public final void show()
	{
		// A scroll position of 0 means the scroll has not yet moved to the first real area, so
		// that move is posted.
		if (this.scroll.getScrollX() == 0)
		{
			new Handler().post(new InitialScrollTask(this));
		}
		// The tutorial step runs once. The flag is cleared and saved as false and an existing
		// helper's pointer is hidden. A posted task then scrolls to page 3, shows the travel
		// button for a fixed area, locks the scroll and attaches a new helper to the button.
		if (tutorialPending)
		{
			tutorialPending = false;
			tutorialEnabled = false;
			PlayerSaveData.getExistingInstance().queueProgressSave("tutor_map_2", tutorialEnabled);
			if (activeHelper != null)
			{
				activeHelper.hidePointer();
				activeHelper = null;
			}
			new Handler().post(new ScrollAndShowTask(this));
		}
		super.show();
	}
	
	@Override
	public final void dismiss()
	{
		// Exceptions from the tutorial cleanup are swallowed, so the window still closes through
		// super.dismiss.
		try
		{
			// Runs only when a tutorial overlay exists: it closes the overlay, re-enables the
			// scroll the tutorial locked, and unlocks, refreshes and shows the HUD.
			if (this.tutorialHelper != null)
			{
				this.tutorialHelper.dismiss();
				this.scroll.setEnabled(true);
				HudManager.locked = false;
				HudManager.refreshPanels();
				HudManager.getInstance().showHud();
			}
		}
		catch (Exception ignore)
		{
		}
		super.dismiss();
	}
}
