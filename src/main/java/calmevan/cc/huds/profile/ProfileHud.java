/*
 * Builds and refreshes a single shared profile screen with four root tabs: stats, sex choice,
 * tattoos and inventory. The constructor creates the root tab container, sizes header, footer and
 * tab strip from the screen height, and registers one selector object per section. Each section
 * method clears the root content and footer, resets the content frame's layout rules, inflates its
 * own layout and sizes every view from fractions of the screen. The tattoo and inventory sections
 * nest a second tab container whose tabs all share one horizontal list view. initViews creates the
 * instance on first use or refreshes the current section, and onDismissed drops it so the next
 * call builds a fresh screen.
 */
package calmevan.cc.huds.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.TreeSet;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.InventoryBox;
import calmevan.game.huds.objects.primitive.ItemButton;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.game.huds.objects.primitive.TattooBox;
import calmevan.cc.huds.stats.StatsBlock;
import calmevan.cc.f.ItemSlot;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.shop.ShopCatalog;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.InfoSection;
import calmevan.cc.utils.stats.TattooType;
import calmevan.cc.utils.stats.ShopCategory;

/**
 * Shown through the static instance only, since the constructor is private.
 */
public final class ProfileHud extends ScreenWindow {

	/**
	 * Singleton set by initViews or preload and cleared by onDismissed.
	 */
	public static ProfileHud instance;

	/**
	 * Field initializers run after the ScreenWindow constructor, so screenSize must already be
	 * filled in there.
	 */
	int screenHeight = screenSize.y;
	int screenWidth = screenSize.x;
	/**
	 * Filled by StatsPopulator after showStats clears it; initViews calls refresh on each block
	 * while the stats tab is current.
	 */
	LinkedList<StatsBlock> statItems = new LinkedList<StatsBlock>();
	InfoSection currentTab;
	PTabContainer rootContainer;
	/**
	 * Nested category tab container of the inventory section; null until buildTabs and again after
	 * removeTabs.
	 */
	PTabContainer tabContainer;
    private LinearLayout rootTabList;
    private LinearLayout tabList;
    RelativeLayout rootContent;
    RelativeLayout rootContentFrame;
    private RelativeLayout tabContent;
    private RelativeLayout tabContentFrame;
    /**
     * Boxes of the last inventory category shown; replaced by a new list on every
     * populateCategoryList call.
     */
    ArrayList<BoxBase> listItems;
	
	/**
	 * Header and root tab strip each take a tenth of the screen height and the footer a seventh,
	 * so a 720 px screen gives 72, 72 and 102.
	 */
	private ProfileHud() {
		rootContainer = new PTabContainer(Game.instance);
	    rootContainer.setTabListHeight(screenHeight / 10);
 
 
	    setHeaderHeight(screenHeight / 10);
	    footerLayout.getLayoutParams().height = screenHeight / 7;

 
	    setTitle(LocaleManager.translate("Profile").toUpperCase());

	    contentLayout.addView(rootContainer);

	    rootTabList = (LinearLayout)rootContainer.findViewById(R.id.TabList);
	    rootContent = (RelativeLayout)rootContainer.findViewById(R.id.Content);
	    rootContentFrame = (RelativeLayout)rootContainer.findViewById(R.id.ContentFrame);
	    
	    // Indents the tab buttons by one strip height from the left.
	    rootTabList.setPadding(rootContainer.getTabListHeight(), 0, 0, 0);

	    rootContent.setBackgroundDrawable(makeBackground());

	    // Each selector keeps this hud so it can switch the root content to its section.
	    rootContainer.addKeyedTab(InfoSection.Stats, new StatsTabSelector(this));
	    rootContainer.addKeyedTab(InfoSection.Sex, new SexTabSelector(this));
	    rootContainer.addKeyedTab(InfoSection.Tattoo, new TattooTabSelector(this));
	    rootContainer.addKeyedTab(InfoSection.Inventory, new InventoryTabSelector(this));
	}

	/**
	 * Gathers the player's artifacts that pass the category filter into a TreeSet ordered by the
	 * category comparator, so items the comparator ranks as equal appear once. Each becomes an
	 * InventoryBox whose size is the height left after header, footer and both tab strips: 720 -
	 * 72 - 102 - 72 - 72 = 402. tabContainer must already exist, so buildTabs has to run first.
	 */
	static void populateCategoryList(ProfileHud hud, ShopCategory category, HorizontialListView view) {
		TreeSet<Artifact> items = new TreeSet<Artifact>(category.getRule().getComparator());
		for (ItemSlot slot : Game.instance.getLevel().getPlayer().getItemManager().items.values()) {
			if (category.getRule().getFilter().matches(slot.getItem())) {
				items.add(slot.getItem());
			}
		}
		// The list is handed to the adapter here and filled below, before setAdapter is called.
		hud.listItems = new ArrayList<BoxBase>();
		ItemAdapter adapter = new ItemAdapter(Game.instance, hud.listItems);
		for (Artifact item : items) {
			// The fourth argument is true only for the Energy category.
			hud.listItems.add(new InventoryBox(hud.screenSize.y - hud.headerLayout.getLayoutParams().height - hud.footerLayout.getLayoutParams().height - hud.rootContainer.getTabListHeight()
					- hud.tabContainer.getTabListHeight(), item, false, category == ShopCategory.Energy, hud));
		}
		view.setAdapter(adapter);
		view.setOnItemClickListener(new ItemTagClickListener(hud));
	}

	/**
	 * isYourSex is compared with the player's isMale flag and passed on as the male flag to
	 * SexSelectRunnable, so true stands for the male side. When it matches, the button reads
	 * YourCharacter with a do-nothing action; otherwise it reads select and picking it stores that
	 * sex and rebuilds the sex tab.
	 */
	final void setupFooterButton(PFooterButton btn, boolean isYourSex, int sideMargin) {

		RelativeLayout.LayoutParams btnLP = (RelativeLayout.LayoutParams)btn.getLayoutParams();
		StrokeTextView btnTitle = btn.getTitleView();

		if (Game.instance.getLevel().getPlayer().appearance.isMale() == isYourSex) {
			btn.setButtonBackground(R.drawable.n_btn_thx);

			btnTitle.setText(LocaleManager.translate("YourCharacter"));
			// Text is a 25th of the screen height and lifted by a 100th: 28 px and 7 px on a 720
			// px screen.
			btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 25);
			btnTitle.setPadding(0, -screenSize.y / 100, 0, 0);
			btnTitle.setTextColor(Color.BLACK);
			btnTitle.setStrokeColor(0xfffec133);
			btn.setButtonAction(new NoOpRunnable(this));
		}
		else {
			btn.setButtonBackground(R.drawable.n_btn_ok);

			btnTitle.setText(LocaleManager.translate("select"));
			btnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 25);
			btnTitle.setPadding(0, -screenSize.y / 100, 0, 0);
			btnTitle.setTextColor(Color.WHITE);
			btnTitle.setStrokeColor(0xff6a9d36);
			btn.setButtonAction(new SexSelectRunnable(this, isYourSex));
		}
		btn.setVisibility(View.VISIBLE);
		// The left margin alone places the button under one of the two pictures.
		btnLP.setMargins(sideMargin, 0, 0, 0);
		btn.requestLayout();

		// The button's bounds are still those of the last layout pass here, because requestLayout
		// only schedules a new one.
		rootLayout.invalidate(btn.getLeft(), btn.getTop(), btn.getRight(), btn.getBottom());
	}

	/**
	 * Shows the stats section, with no footer, and fills it through a posted StatsPopulator.
	 */
	static void showStats(ProfileHud hud)
	{
		hud.rootContent.removeAllViews();
		hud.footerLayout.removeAllViews();

		RelativeLayout.LayoutParams rootContentFrameLP = (RelativeLayout.LayoutParams)hud.rootContentFrame.getLayoutParams();
		rootContentFrameLP.bottomMargin = 0;
		// buildTabs clears this rule and adds a footer margin, so each section that fills the
		// frame to the bottom restores both.
		rootContentFrameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootContentFrameLP.height = LayoutParams.MATCH_PARENT;

		View.inflate(Game.instance, R.layout.profile_stats, hud.rootContent);

		LinearLayout statsLayout = (LinearLayout)hud.rootLayout.findViewById(R.id.ProfileStatsScrollLayout);
		((ScrollView)hud.rootLayout.findViewById(R.id.ProfileStatsScroll)).scrollTo(0, 0);

		// Cleared before the new blocks are posted, so initViews never refreshes blocks of the
		// removed layout.
		hud.statItems.clear();
		// the stat blocks are built once the layout has been attached
		new Handler().post(new StatsPopulator(hud, statsLayout));

		// Side padding is a 16th of the screen width, 80 px on a 1280 px screen.
		statsLayout.setPadding(hud.screenSize.x / 16, 10, hud.screenSize.x / 16, 8);
		hud.contentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		hud.footerLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows male and female pictures side by side with a footer button under the current choice.
	 * Every size follows from the content height: on a 720 by 1280 screen the content is 546, each
	 * frame 389 by 328, the pictures 277 square, and the gap between them 109.
	 */
	static void showSex(ProfileHud hud)
	{
		hud.rootContent.removeAllViews();

		hud.footerLayout.setVisibility(View.VISIBLE);
		hud.footerLayout.removeAllViews();

		RelativeLayout.LayoutParams rootContentFrameLP = (RelativeLayout.LayoutParams)hud.rootContentFrame.getLayoutParams();
		rootContentFrameLP.bottomMargin = 0;
		rootContentFrameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootContentFrameLP.height = LayoutParams.MATCH_PARENT;

		PFooterButton btn = new PFooterButton(Game.instance);
		btn.setTitle("????????");

		btn.getTitleView().setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		btn.setButtonBackground(R.drawable.n_btn_del);

		// Added before its layout params are read, so the cast below gets the params the footer
		// layout created for it.
		hud.footerLayout.addView(btn, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams btnLP = (RelativeLayout.LayoutParams)btn.getLayoutParams();

		LayoutInflater li = Game.instance.layoutInflater;
		li.inflate(R.layout.n_sex, hud.rootContent);

		// Screen minus header and footer, 720 - 72 - 102 = 546.
		hud.contentLayout.getLayoutParams().height = hud.screenSize.y - hud.headerLayout.getLayoutParams().height - hud.footerLayout.getLayoutParams().height;


		TextView label = (TextView)hud.contentLayout.findViewById(R.id.Text);
		label.getLayoutParams().height = hud.screenHeight / 12;

		ImageView malePictFrame = (ImageView)hud.contentLayout.findViewById(R.id.MaleImageFrame);
		ImageView femalePictFrame = (ImageView)hud.contentLayout.findViewById(R.id.FemaleImageFrame);
		ImageView malePict = (ImageView)hud.contentLayout.findViewById(R.id.MaleImage);
		ImageView femalePict = (ImageView)hud.contentLayout.findViewById(R.id.FemaleImage);
		ImageView maleClip = (ImageView)hud.contentLayout.findViewById(R.id.MaleClip);
		ImageView femaleClip = (ImageView)hud.contentLayout.findViewById(R.id.FemaleClip);
		TextView maleText = (TextView)hud.contentLayout.findViewById(R.id.MaleText);
		TextView femaleText = (TextView)hud.contentLayout.findViewById(R.id.FemaleText);
		FrameLayout middlePadding = (FrameLayout)hud.contentLayout.findViewById(R.id.middlePadding);

		maleText.setText(LocaleManager.translate("Male"));
		maleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		femaleText.setText(LocaleManager.translate("Female"));
		femaleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		hud.contentLayout.findViewById(R.id.images);

		malePict.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "sex_pic_male.jpg"));
		femalePict.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "sex_pic_female.jpg"));

		// The current sex gets the selected frame and white text, the other the plain frame and
		// black text.
		if (Game.instance.getLevel().getPlayer().appearance.isMale()) {
			malePictFrame.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "n_sex_frame_selected.png"));
			femalePictFrame.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "n_sex_frame.png"));
			maleText.setTextColor(Color.WHITE);
			femaleText.setTextColor(Color.BLACK);
		}
		else {
			malePictFrame.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "n_sex_frame.png"));
			femalePictFrame.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "n_sex_frame_selected.png"));
			maleText.setTextColor(Color.BLACK);
			femaleText.setTextColor(Color.WHITE);
		}

		ViewGroup.LayoutParams lp = malePictFrame.getLayoutParams();
		// Content minus label, root tab strip and 25 px, kept at a 65:77 width to height ratio:
		// 546 - 60 - 72 - 25 = 389 high, 389 * 65 / 77 = 328 wide.
		lp.height = hud.contentLayout.getLayoutParams().height - label.getLayoutParams().height - hud.rootContainer.getTabListHeight() - 25;
		lp.width = lp.height * 65 / 77;

		lp = femalePictFrame.getLayoutParams();
		lp.height = hud.contentLayout.getLayoutParams().height - label.getLayoutParams().height - hud.rootContainer.getTabListHeight() - 25;
		lp.width = lp.height * 65 / 77;

		lp = malePict.getLayoutParams();
		// The picture takes 55/77 of the frame height and 55/65 of its width, 277 by 277, offset
		// by 4/65 of each: 20 px from the left and 23 px from the top.
		lp.height = malePictFrame.getLayoutParams().height * 55 / 77;
		lp.width = malePictFrame.getLayoutParams().width * 55 / 65;

		((RelativeLayout.LayoutParams)lp).setMargins(malePictFrame.getLayoutParams().width * 4 / 65, malePictFrame.getLayoutParams().height * 4 / 65, 0, 0);

		lp = femalePict.getLayoutParams();
		lp.height = femalePictFrame.getLayoutParams().height * 55 / 77;
		lp.width = femalePictFrame.getLayoutParams().width * 55 / 65;

		((RelativeLayout.LayoutParams)lp).setMargins(femalePictFrame.getLayoutParams().width * 4 / 65, femalePictFrame.getLayoutParams().height * 4 / 65, 0, 0);

		Drawable sexFrame = malePictFrame.getDrawable();

		// Ratio of the frame drawable height to its laid-out height; a 400 px drawable in
		// a 200 px frame gives 2, so the clips are halved.
		float scale = sexFrame.getIntrinsicHeight() / (float)malePictFrame.getLayoutParams().height;

		// both clips take the size of the male clip image
		lp = maleClip.getLayoutParams();
		ViewGroup.LayoutParams lp1 = femaleClip.getLayoutParams();
		// Dividing by scale makes the clip grow and shrink with its frame; a 100 px clip in a
		// frame drawn at half size becomes 50 px.
		maleClip.getLayoutParams().height = (int)(maleClip.getDrawable().getIntrinsicHeight() / scale);
		lp1.height = lp.height;

		maleClip.getLayoutParams().width = (int)(maleClip.getDrawable().getIntrinsicWidth() / scale);
		femaleClip.getLayoutParams().width = maleClip.getLayoutParams().width;

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)maleClip.getLayoutParams();

		// The clip sits half its width from the left and rises above the frame by 16% of its
		// height, so a 50 px clip gets a -8 px top margin.
		double offset = -0.16;
		rlp.setMargins(rlp.width / 2, (int)(rlp.height * offset), 0, 0);

		rlp = (RelativeLayout.LayoutParams)femaleClip.getLayoutParams();
		rlp.setMargins(rlp.width / 2, (int)(rlp.height * offset), 0, 0);

		// Labels are a 15th of the frame height and sit a 9th above its bottom: 25 px and 43 px
		// for a 389 px frame.
		maleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, malePictFrame.getLayoutParams().height / 15);
		((RelativeLayout.LayoutParams)maleText.getLayoutParams()).bottomMargin = (malePictFrame.getLayoutParams().height / 9);
		femaleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, femalePictFrame.getLayoutParams().height / 15);
		((RelativeLayout.LayoutParams)femaleText.getLayoutParams()).bottomMargin = (femalePictFrame.getLayoutParams().height / 9);

		// The gap between the pictures is a third of the frame width.
		middlePadding.getLayoutParams().width = malePictFrame.getLayoutParams().width / 3;

		btn.setTotalWidth(malePictFrame.getLayoutParams().width);

		if (Game.instance.getLevel().getPlayer().appearance.isMale()) {
			// Both positions centre a button as wide as the frame under one picture and differ by
			// frame width plus gap: with 1280, 328, 109 and 328 the male margin is 257 and the
			// female margin 694.
			hud.setupFooterButton(btn, true, (hud.screenSize.x - malePictFrame.getLayoutParams().width - middlePadding.getLayoutParams().width - btnLP.width) / 2);
		}else{
			hud.setupFooterButton(btn, false, (hud.screenSize.x + malePictFrame.getLayoutParams().width + middlePadding.getLayoutParams().width - btnLP.width) / 2);
		}

		// Each frame listener gets the button and the same sizes used for the margins above.
		malePictFrame.setOnClickListener(new FooterShiftRightClick(hud, btn, malePictFrame.getLayoutParams(), middlePadding, btnLP));
		femalePictFrame.setOnClickListener(new FooterShiftLeftClick(hud, btn, malePictFrame.getLayoutParams(), middlePadding, btnLP));
	}

	/**
	 * The first call builds the screen; later calls refresh only the current section before it is
	 * shown again. Inventory rebuilds its nested tabs, stats refresh each block, tattoos are
	 * rebuilt, and the sex section is shown unchanged.
	 */
	public static void initViews() {
		if (instance == null) {
			instance = new ProfileHud();
		}
		else {
			switch (instance.currentTab) {
			case Inventory:
				instance.removeTabs();
				instance.buildTabs();
				break;
			case Stats:
				for (StatsBlock stat : instance.statItems) {
					stat.refresh();
				}
				break;
			case Tattoo:
				instance.showTattoos();
				break;
			}
		}
		instance.display();
	}

	/**
	 * Builds the screen ahead of time without showing it, so the first initViews only displays it.
	 */
	public static void preload() {
		if (instance == null)
			instance = new ProfileHud();
	}

    /**
     * Shows the inventory section: the footer is hidden and a nested tab container is placed under
     * the root tab strip with one tab per shop category. All category tabs share one list view,
     * and each ListViewUpdater gets the category and that view.
     */
    final void buildTabs() {
	    rootContent.removeAllViews();

	    footerLayout.setVisibility(View.GONE);
	    footerLayout.removeAllViews();
 
	    // With the footer gone the content takes all but the header, 648 px on a 720 px screen.
	    contentLayout.getLayoutParams().height = screenSize.y - headerLayout.getLayoutParams().height;

	    Context context = Game.instance;
	    tabContainer = new PTabContainer(context);
	    RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	    containerLP.addRule(RelativeLayout.BELOW, R.id.TabListBG);
	    containerLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    containerLP.setMargins(0, 0, 0, 0);
	    rootContainer.addView(tabContainer, containerLP);


	    tabList = (LinearLayout)tabContainer.findViewById(R.id.TabList);
	    tabContent = (RelativeLayout)tabContainer.findViewById(R.id.Content);
	    tabContentFrame = (RelativeLayout)tabContainer.findViewById(R.id.ContentFrame);

	    RelativeLayout.LayoutParams tabContentFrameLP = (RelativeLayout.LayoutParams)tabContentFrame.getLayoutParams();
	    tabContentFrameLP.bottomMargin = footerLayout.getLayoutParams().height;
	    tabContentFrameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
	    // The nested frame takes the height below the root tab strip, and the root frame also
	    // loses the nested strip's height.
	    tabContentFrameLP.height = screenHeight - headerLayout.getLayoutParams().height - rootContainer.getTabListHeight();

	    RelativeLayout.LayoutParams rootContentFrameLP = (RelativeLayout.LayoutParams)rootContentFrame.getLayoutParams();
	    rootContentFrameLP.bottomMargin = footerLayout.getLayoutParams().height;
	    rootContentFrameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
	    rootContentFrameLP.height = screenHeight - headerLayout.getLayoutParams().height - rootContainer.getTabListHeight() - tabContainer.getTabListHeight();

	    tabList.setPadding(tabContainer.getTabListHeight(), 0, 0, 0);

	    FrameLayout tabListbg = (FrameLayout)tabContainer.findViewById(R.id.TabListBG);

	    // Bottom-to-top gradient between the two given colors behind the nested tab strip.
	    tabListbg.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 1711276032, 0 }));

		
	    this.tabContainer.setTabListHeight(this.screenHeight / 10);


	    Game context2 = Game.instance;
 
	    HorizontialListView mainChar = new HorizontialListView(context2);
	    mainChar.setItemScale(0.75F);
	    mainChar.setClipToPadding(false);
	    mainChar.setClipChildren(false);
	    mainChar.setPadding(5, 5, 5, 5);
	    RelativeLayout.LayoutParams listLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	    listLP.addRule(RelativeLayout.BELOW, R.id.TabListBG);
	    listLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    listLP.setMargins(0, 6, 0, 3);
	    this.tabContainer.addView(mainChar, listLP);

	    // One tab per ShopCategory value, in declaration order.
	    for (ShopCategory category: ShopCategory.values()) {
	    	tabContainer.addKeyedTab(category, new ListViewUpdater(this, category, mainChar));
	    }
	  }

    /**
     * The view removal is posted to the UI thread, while the field is cleared at once so a second
     * call posts nothing until buildTabs runs again.
     */
    final void removeTabs()
    {
		if (tabContainer != null) {

		    Game.instance.runOnUiThread(new ViewRemover(this));

		    tabContainer = null;
		}
    }

    /**
     * Shows the tattoo section: a layout with its own tab container, one shared list view, and one
     * tab per registered tattoo type that maps to a positive stats TattooType. Each tab gets
     * TattooBoxes for the owned type-5 items whose tattoo has that type's id, sorted by the
     * default catalog comparator.
     */
    final void showTattoos() {
	    rootContent.removeAllViews();

	    footerLayout.removeAllViews();
	    footerLayout.setVisibility(View.VISIBLE);

	    RelativeLayout.LayoutParams rootContentFrameLP = (RelativeLayout.LayoutParams)rootContentFrame.getLayoutParams();
	    rootContentFrameLP.bottomMargin = 0;
	    rootContentFrameLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    rootContentFrameLP.height = LayoutParams.MATCH_PARENT;

	    LayoutInflater li = Game.instance.layoutInflater;
	    li.inflate(R.layout.n_profile_tattoos, rootContent);

	    PTabContainer tattooContainer = (PTabContainer)rootContent.findViewById(R.id.TattooTabContainer);

	    // Screen minus header and footer, 546 px on a 720 px screen.
	    contentLayout.getLayoutParams().height = screenSize.y - headerLayout.getLayoutParams().height - footerLayout.getLayoutParams().height;

	    RelativeLayout.LayoutParams conainerLP = (RelativeLayout.LayoutParams)tattooContainer.getLayoutParams();
	    conainerLP.setMargins(0, 5, 0, 2);

	    tattooContainer.findViewById(R.id.TabList);
	    RelativeLayout content1 = (RelativeLayout)tattooContainer.findViewById(R.id.Content);
	    tattooContainer.findViewById(R.id.ContentFrame);

	    FrameLayout tabListbg = (FrameLayout)tattooContainer.findViewById(R.id.TabListBG);

	    tabListbg.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 1711276032, 0 }));

	    Game context2 = Game.instance;
		
	    HorizontialListView mainChar = new HorizontialListView(context2);
	    mainChar.setItemScale(0.75F);
	    mainChar.setClipToPadding(false);
	    mainChar.setClipChildren(false);
	    mainChar.setPadding(5, 5, 5, 5);
	    RelativeLayout.LayoutParams listLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	    listLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

	    content1.addView(mainChar, listLP);

	    content1.setBackgroundDrawable(null);

	    tattooContainer.setTabListHeight(this.screenHeight / 10);

	    for (calmevan.cc.objects.artifact.TattooType type : ArtifactRegistry.getTattooTypes().values()) {
	    	// Registry types with no stats TattooType mapping get no tab.
	    	if (TattooType.fromTypeId(type.getId()) == null) {
	    		continue;
	    	}
	    	if (TattooType.fromTypeId(type.getId()).isPositive()) {
		    	Comparator comparator = ShopCatalog.getDefaultCategory().getComparator();
		    	TreeSet<Artifact> jewelItems = new TreeSet<Artifact>(comparator);
		    	ArrayList<BoxBase> boxes = new ArrayList<BoxBase>();
			    for (int boxId : ArtifactRegistry.getType5Ids()) {
				      // An id is kept only if the player owns it, its item has a tattoo, and the
				      // tattoo id matches this tab's type.
				      if (!Game.instance.getLevel().getPlayer().getItemManager().hasItem(boxId)) {
				    	  continue;
				      }
					  if (Game.instance.getLevel().getPlayer().getItemManager().getItem(boxId).getItem().tattoo == null) {
						  continue;
					  }
					  if (Game.instance.getLevel().getPlayer().getItemManager().getItem(boxId).getItem().tattoo.getId() != type.getId()) {
						  continue;
					  }
				      jewelItems.add(Game.instance.getLevel().getPlayer().getItemManager().getItem(boxId).getItem());
			      }
			    for (Artifact art : jewelItems) {
			    	// Content minus both tab strips: 546 - 72 - 72 = 402.
			    	int size = (contentLayout.getLayoutParams().height - rootContainer.getTabListHeight() - tattooContainer.getTabListHeight());
			    	boxes.add(new TattooBox(size, art, this));
			    }
			    tattooContainer.addTabOfType(TattooType.fromTypeId(type.getId()), ItemButton.class, new TattooFooterUpdater(this, mainChar, boxes, type));
	    	}
	    }
	}

    @Override
    public final void onDismissed() {
    	// Only the static reference is dropped; runnables and listeners created earlier keep their
    	// own reference to this hud.
    	instance = null;
    }
    
	@Override
	public final void display() {
		super.display();
	}

}
