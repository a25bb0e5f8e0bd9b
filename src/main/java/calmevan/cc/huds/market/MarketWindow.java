/*
 * Shop screen that lists purchasable artifacts by tab and keeps one window alive between openings
 * through the static instance. The constructor builds the layout and precomputes a sorted set of
 * item boxes for every catalog tab. open reuses that window and relocks or refreshes tabs when the
 * premium or lazy-load mode changes. It then displays the window and reselects the current tab.
 * Selecting a tab swaps the list adapter and starts or stops a one-second timer for the gifts tab.
 * In lazy-load mode only each category's first tab is open, and a highlighted buy button comes
 * with a hidden close button and a blocked back key.
 */
package calmevan.cc.huds.market;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.game.Game;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.InventoryItemBox;
import calmevan.game.huds.objects.primitive.MarketBox;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.game.huds.objects.primitive.TubButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.shop.ShopCatalog;
import calmevan.shop.SortTab;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.timer.ScheduledTask;
import calmevan.cc.utils.view.HighlightOverlay;

public final class MarketWindow extends ScreenWindow {
	public static MarketWindow instance;
	/**
	 * Static gate for display: when true, the next display call shows the window. display clears
	 * it, and every dismissal path sets it again.
	 */
	private static boolean refreshPending = true;
	private HighlightOverlay bottomButtonHelper;
	private PTabContainer tabContainer;
	private RelativeLayout contentView;
	private RelativeLayout contentFrame;
	private LinearLayout tabList;
	private HorizontialListView tabListView;
	private SortTab currentTab;
	/**
	 * Boxes per tab, ordered by SortTab's natural order; a null value marks a tab whose boxes are
	 * not built yet.
	 */
	private TreeMap<SortTab, TreeSet<BoxBase>> tabItems = new TreeMap<SortTab, TreeSet<BoxBase>>();
	/**
	 * Package-visible so ScrollTickListener can skip ticks while the window is not shown.
	 */
	boolean active;
	private boolean lazyLoad;
	private boolean premium;
	public MarketHeader header;
	private ScheduledTask giftTimer = null;
	private int screenHeight;
	private int screenWidth;

	/**
	 * Sizes follow the screen height. With 1000 px, the tab strip is 100, the header 190, the
	 * footer 153 (1000 / 6.5 truncated), and the market header view 90 high and two thirds of the
	 * screen wide. display is not called here.
	 */
	private MarketWindow(boolean premium, boolean lazyLoad) {
		instance = this;
		this.premium = premium;
		this.lazyLoad = lazyLoad;
		this.tabContainer = new PTabContainer(Game.instance);
		this.screenHeight = screenSize.y;
		this.screenWidth = screenSize.x;
		this.tabContainer.setTabListHeight(this.screenHeight / 10);
		setHeaderHeight(this.screenHeight / 10
				+ this.screenHeight / 11);
		this.footerLayout.getLayoutParams().height = (int) (this.screenHeight / 6.5);
		// The footer is hidden, but its height still counts in the content bottom margin and in
		// every box height.
		this.footerLayout.setVisibility(View.GONE);
		this.header = new MarketHeader(new Point(this.screenWidth / 2,
				this.screenHeight / 11));
		this.headerLayout.addView(this.header.headerView,
				this.screenWidth * 2 / 3, this.screenHeight / 11);
		android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) this.header.headerView
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.Title);
		setTitle(LocaleManager.translate("shophint").toUpperCase());
		this.contentLayout.addView(this.tabContainer);
		this.tabList = (LinearLayout) this.tabContainer
				.findViewById(R.id.TabList);
		this.contentView = (RelativeLayout) this.tabContainer
				.findViewById(R.id.Content);
		this.contentFrame = (RelativeLayout) this.tabContainer
				.findViewById(R.id.ContentFrame);
		android.widget.RelativeLayout.LayoutParams contentParams = (android.widget.RelativeLayout.LayoutParams) this.contentFrame
				.getLayoutParams();
		contentParams.bottomMargin = this.footerLayout.getLayoutParams().height;
		// Clearing the bottom alignment lets the explicit height take effect: the screen height
		// minus the header and tab strip heights.
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		contentParams.height = this.screenHeight
				- this.headerLayout.getLayoutParams().height
				- this.tabContainer.getTabListHeight();
		this.tabList.setPadding(this.tabContainer.getTabListHeight(), 0, 0, 0);
		this.contentView.setBackgroundDrawable(makeBackground());
		this.tabListView = new HorizontialListView(Game.instance);
		this.tabListView.setItemScale(0.75f);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.TabListBG);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.setMargins(0, 6, 0, 3);
		this.tabContainer.addView(this.tabListView, params);
		this.tabListView.setOnItemClickListener(new ItemClickHandler(this));

		// Every catalog tab is registered with a null value first, so buildTabItems finds all of
		// them unbuilt and fills each in one pass.
		for (int k = 0; k < ShopCatalog.getCategories().length; k++) {
			for (int l = 0; l < ShopCatalog.getCategories()[k].getTabs().length; l++) {
				this.tabItems.put(ShopCatalog.getCategories()[k].getTabs()[l], null);
			}
		}

		buildTabItems();
		// With lazyLoad, only index 0 of each category gets a normal tab and the rest are added
		// collapsed; both task types end in selectTab.
		for (int group = 0; group < ShopCatalog.getCategories().length; group++) {
			for (int i = 0; i < ShopCatalog.getCategories()[group].getTabs().length; i++) {
				if ((i == 0) || !lazyLoad) {
					this.tabContainer.addKeyedTab(ShopCatalog.getCategories()[group]
							.getTabs()[i], new SelectPageTask(this, group, i));
					continue;
				}

				this.tabContainer.addCollapsedKeyedTab(
						ShopCatalog.getCategories()[group].getTabs()[i],
						new LoadPageTask(this, group, i));
			}
		}
	}

	public static void resetQueue() {
		refreshPending = true;
		// Called as the activity is destroyed: the preloaded window belongs to it, so the next
		// launch builds its own.
		instance = null;
	}

	/**
	 * Sets the current tab, then gives the list a new adapter over a copy of that tab's boxes. The
	 * gifts tab is recognised by its name matching the translated "gifts" string.
	 */
	void selectTab(SortTab tab) {
		this.currentTab = tab;
		// The gifts tab is ticked every second while it is shown.
		if (tab.getName().equals(LocaleManager.translate("gifts"))) {
			if (this.giftTimer == null) {
				this.giftTimer = Game.instance.getTaskPool().scheduleRepeating(
						new ScrollTickListener(this), 1000);
			}
		} else {
			// Leaving the gifts tab cancels the timer. Any exception from removeTask is ignored,
			// and giftTimer is cleared only if removal returns normally.
			try {
				Game.instance.getTaskPool().removeTask(this.giftTimer);
				this.giftTimer = null;
			} catch (Exception e) {

			}
		}
		this.tabListView.setAdapter(new ItemAdapter(Game.instance,
				getCurrentItems()));
		this.tabListView.invalidate();
	}

	/**
	 * The first call only constructs the window. Later calls reuse it, restore the close button
	 * and back key, and display it. If either flag differs from the stored one, the first tab's
	 * boxes switch weapon-set mode, the other tabs lock (lazy) or refresh, and the first tab
	 * becomes current.
	 */
	public static void open(boolean premium, boolean lazyLoad) {
		if (instance == null) {
			instance = new MarketWindow(premium, lazyLoad);
		} else {
			instance.showCloseButton();
			instance.setBackBlocked(false);
			if ((lazyLoad != instance.lazyLoad)
					|| (premium != instance.premium)) {
				Logger.debug("Market", "Something changed: "
						+ instance.currentTab.getKey() + " " + instance.premium
						+ "->" + premium);
				instance.lazyLoad = lazyLoad;
				instance.premium = premium;
				// Every box on the first tab must be a MarketBox, or the cast fails.
				for (BoxBase box : instance.tabItems.get(ShopCatalog
						.getCategories()[0].getTabs()[0])) {
					((MarketBox) box).setWeaponSetMode(premium);
				}
				for (int group = 0; group < ShopCatalog.getCategories().length; group++) {
					for (int i = 0; i < ShopCatalog
							.getCategories()[group].getTabs().length; i++) {
						// refresh(i == 0) passes true only for each category's first tab.
						if ((i != 0) && lazyLoad) {
							((TubButton) instance.tabContainer.getTabs().get(
									ShopCatalog.getCategories()[group]
											.getTabs()[i])).lock();
						} else {
							((TubButton) instance.tabContainer.getTabs().get(
									ShopCatalog.getCategories()[group]
											.getTabs()[i])).refresh(i == 0);
						}
					}
				}
				instance.tabContainer.setSelectedTab(ShopCatalog.getCategories()[0]
						.getTabs()[0]);
				instance.currentTab = ShopCatalog.getCategories()[0]
						.getTabs()[0];
			}
			instance.tabListView.setEnabled(true);

			// Shows the window only if refreshPending was set again by a dismissal.
			instance.display();

			// Posted to this thread's Handler so showBottomButton runs on a later pass of the
			// message loop, after the display steps here have finished.
			new Handler().post(new ShowBottomButtonTask());

			instance.selectTab(instance.currentTab);

			instance.header.updateBalance();
		}
	}

	/**
	 * Builds the window in default mode, without showing it, if none exists yet.
	 */
	public static void initViews() {
		if (instance == null) {
			instance = new MarketWindow(false, false);
		}
	}

	/**
	 * Walks tabs in key order and builds boxes for each unbuilt one. It takes the artifacts that
	 * pass the tab filter, sorts them by the tab comparator and wraps each in a box type chosen by
	 * the tab's translated name. Both sets are TreeSets, so entries the comparator ranks as equal
	 * are kept only once.
	 */
	private void buildTabItems() {
		for (SortTab tab : this.tabItems.keySet()) {
			// Stops at the first tab that is already built.
			if (this.tabItems.get(tab) != null) {
				break;
			}
			TreeSet<Artifact> items = new TreeSet<Artifact>(
					tab.getComparator());
			for (Artifact item : ArtifactRegistry.getArtifacts().values()) {
				if (tab.getFilter().matches(item)) {
					items.add(item);
				}
			}

			Logger.debug("FILTER", tab.getKey() + " " + items);
			Logger.debug(
					"FILTER",
					"caps: "
							+ ArtifactRegistry.getArtifacts().get(
									Integer.valueOf(852)));
			TreeSet<BoxBase> boxes = new TreeSet<BoxBase>(
					tab.getComparator());
			// Each box gets the height left after the header, footer and tab strip. A tab matching
			// none of the three names gets an empty set.
			if (tab.getName().equals(LocaleManager.translate("weapons"))) {
				for (Artifact item : items) {
					boxes.add(new MarketBox(
							screenSize.y
									- this.headerLayout.getLayoutParams().height
									- this.footerLayout.getLayoutParams().height
									- this.tabContainer.getTabListHeight(), item, this));
				}
			}
			if (tab.getName().equals(
					LocaleManager.translate("shop_energy"))) {
				for (Artifact item : items) {
					boxes.add(new MarketBoxView(
							screenSize.y
									- this.headerLayout.getLayoutParams().height
									- this.footerLayout.getLayoutParams().height
									- this.tabContainer.getTabListHeight(), item, this));
				}
			}
			if (tab.getName().equals(LocaleManager.translate("items"))) {
				for (Artifact item : items) {
					boxes.add(new InventoryItemBox(screenSize.y
							- this.headerLayout.getLayoutParams().height
							- this.footerLayout.getLayoutParams().height
							- this.tabContainer.getTabListHeight(), item, this));
				}
			}
			this.tabItems.put(tab, boxes);
		}
	}

	@Override
	public final void onDismissed() {
		// Clears the singleton so the next open or initViews builds a new window.
		instance = null;
		this.tabItems = null;
	}

	@Override
	public final void display() {
		// Repeated calls without a dismissal in between do nothing.
		if (refreshPending) {
			this.active = true;
			super.display();
			refreshPending = false;
		}
	}

	@Override
	protected final void dismissWindow() {
		this.active = false;
		refreshPending = true;
		super.dismissWindow();
	}

	@Override
	public final void dismiss() {
		// In lazy-load mode, closing the shop opens the buy-weapon advisor.
		if (this.lazyLoad) {
			new AdvisorDialog(AdvisorType.BUY_WEAPON);
		}
		if (this.bottomButtonHelper != null) {
			this.bottomButtonHelper.dismiss();
			this.bottomButtonHelper = null;
		}
		// Two different FightManager classes are touched: the hud one resets its fight window, and
		// the fighting one turns auto mode off, with exceptions ignored.
		if ((FightManager.getInstance() != null)
				&& (FightManager.getInstance().getFightWindow() != null)) {
			FightManager.getInstance().getFightWindow().reset();
		}
		if (calmevan.cc.fighting.FightManager.getInstance() != null) {
			try {
				calmevan.cc.fighting.FightManager.getInstance().setAutoMode(
						false);
			} catch (Exception e) {
			}
		}
		refreshPending = true;
		this.active = false;
		super.dismiss();
	}

	public final void scrollTabsToStart() {
		this.tabListView.scrollTo(1);
	}

	/**
	 * Weapon set mode is the premium mode the window was opened in.
	 */
	public final boolean isWeaponSetMode() {
		return this.premium;
	}

	/**
	 * Acts only in lazy-load mode. It disables the list, highlights BottomButton in the first item
	 * view if that view exists, hides close and blocks back. open undoes these three changes
	 * before posting this step again.
	 */
	public final void showBottomButton() {
		if (this.lazyLoad) {
			this.tabListView.setEnabled(false);
			ViewGroup buySetButton = (ViewGroup) this.tabListView.getItemView(0);
			if (buySetButton != null) {
				View buy = buySetButton.findViewById(R.id.BottomButton);
				this.bottomButtonHelper = new HighlightOverlay(buy, this);
			}
			hideCloseButton();
			setBackBlocked(true);
		}
	}

	/**
	 * Builds boxes on demand when the current tab has none, then returns a new list so the adapter
	 * does not hold the stored set.
	 */
	public final ArrayList<BoxBase> getCurrentItems() {
		if (this.tabItems.get(this.currentTab) == null) {
			buildTabItems();
		}
		return new ArrayList<BoxBase>(
				this.tabItems.get(this.currentTab));
	}

	public final boolean isPremium() {
		return this.premium;
	}

}
