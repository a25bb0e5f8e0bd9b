/*
 * Builds one full-screen window with two labeled tabs above a horizontal list of item tiles made
 * from the game's object map. showMenu creates the window on first use and reuses it until
 * onDismissed clears the static instance, so the next call builds every view again. The tab tasks
 * and the item click listener are given this window, and showTab swaps the list adapter for the
 * chosen tab. While the static visible flag is true, display locks the list and highlights one
 * tile's button, and dismiss undoes that before closing.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.huds.market.MarketHeader;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PTabContainer;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.info.ItemEntry;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;
import calmevan.cc.utils.view.HighlightOverlay;

public final class BuildMenu extends ScreenWindow
{
	/**
	 * Read by display and cleared by dismiss; while true, display opens the window with the list
	 * locked and one button highlighted. Nothing in this class sets it to true.
	 */
	public static boolean visible = false;
	/**
	 * Singleton held from construction until onDismissed; null means the next showMenu builds a
	 * fresh window.
	 */
	public static BuildMenu instance = null;
	String currentTab; // definition of current tab

	/* package */HorizontialListView listView;

	private PTabContainer tabContainer;


	// info panel
	private MarketHeader infoPanel;

	/** Screen height. */
	private int screenHeight;
	private int screenWidth;

	private LinearLayout tabList;
	private RelativeLayout contentLayout;
	private RelativeLayout contentFrame;
	/**
	 * Static, so a highlight made in display is still reachable when dismiss stops it.
	 */
	private static HighlightOverlay pressAnimator;



	/**
	 * Assigns instance before any view is built, then sizes the layout from the inherited
	 * screenSize and adds the list and both tabs.
	 */
	private BuildMenu()
	{
		// construct
		instance = this;

		tabContainer = new PTabContainer(Game.instance);
		// make layout fit
		screenHeight = screenSize.y;
		screenWidth = screenSize.x;

		// adapt spacing
		tabContainer.setTabListHeight(screenHeight / 10);
		// Sizes are fractions of the screen height: with a height of 1000 the tab strip is 100,
		// the header is set to 100 + 90 = 190 and the footer to 153, using integer division.
		setHeaderHeight(screenHeight / 10 + screenHeight / 11);

		footerLayout.getLayoutParams().height = (int) (screenHeight / 6.5);
		// The footer is hidden, yet its height is still used below as the content frame's bottom
		// margin and is subtracted from every tile's height.
		footerLayout.setVisibility(View.GONE);
		infoPanel = new MarketHeader(new Point(screenWidth / 2, screenHeight / 11));

		// addView creates the panel's layout params, so they are read back afterwards to centre
		// the panel under the title.
		headerLayout.addView(infoPanel.headerView, screenWidth * 2 / 3, screenHeight / 11);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) infoPanel.headerView.getLayoutParams();
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.BELOW, R.id.Title);

		setTitle(LocaleManager.translate("buildhint").toUpperCase());
		super.contentLayout.addView(tabContainer);

		tabList = (LinearLayout) tabContainer.findViewById(R.id.TabList);
		contentLayout = (RelativeLayout) tabContainer.findViewById(R.id.Content);
		contentFrame = (RelativeLayout) tabContainer.findViewById(R.id.ContentFrame);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		lp.bottomMargin = footerLayout.getLayoutParams().height;
		// Drops bottom alignment so the explicit height, the screen height minus the header layout
		// and tab strip heights, places the frame.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		lp.height = screenHeight - headerLayout.getLayoutParams().height - tabContainer.getTabListHeight();
		tabList.setPadding(tabContainer.getTabListHeight(), 0, 0, 0);

		// background
		contentLayout.setBackgroundDrawable(makeBackground());

		listView = new HorizontialListView(Game.instance);
		RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listLp.addRule(RelativeLayout.BELOW, R.id.TabListBG);
		listLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		listLp.setMargins(0, 6, 0, 3);
		tabContainer.addView(listView, listLp);

		listView.setScrollPosition(0.0F);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// add tabs
		tabContainer.addLabeledTab(LocaleManager.translate("Buildings"), new BuildingsTitleTask(this));
		tabContainer.addLabeledTab(LocaleManager.translate("Decorations"), new DecorationsTitleTask(this));

	}

	// fill the list with the items of the given tab
	static void showTab(BuildMenu menu, String tab)
	{
		menu.currentTab = tab;
		// Any tab other than the translated Decorations label, Buildings included, gets the tiles
		// whose stats are non-empty; Decorations gets the tiles whose stats are empty.
		if (tab.equals(LocaleManager.translate("Decorations")))
			menu.listView.setAdapter(new ItemAdapter(Game.instance, menu.getOwnedItems()));
		else menu.listView.setAdapter(new ItemAdapter(Game.instance, menu.getLockedItems()));
		menu.listView.invalidate();
	}

	public static void showMenu()
	{
		// The constructor also assigns instance itself, and onDismissed resets it to null, so each
		// showMenu after a dismissal builds a new window.
		if (instance == null) instance = new BuildMenu();
		instance.display();
	}

	/**
	 * Puts each non-empty stats entry of the object map into a TreeSet, which sorts them by
	 * ItemEntry's ordering and keeps only one of any that compare equal, then wraps each in a
	 * BuildingItemView as tall as the screen height minus header, tab strip and footer. An empty
	 * map gives an empty list.
	 */
	final List<BoxBase> getLockedItems()
	{
		TreeSet<ItemEntry> items = new TreeSet<ItemEntry>();
		for (Map.Entry<Integer, ItemData> entry : Game.instance.getObjectMap().entrySet())
		{
			if (!entry.getValue().stats.isEmpty()) items.add(entry.getValue().stats);
		}
		ArrayList<BoxBase> boxes = new ArrayList<BoxBase>();
		for (ItemEntry item : items)
		{
			boxes.add(new BuildingItemView(
					screenSize.y - getHeaderHeight() - tabContainer.getTabListHeight() - footerLayout.getLayoutParams().height,
					item, this));
		}
		return boxes;
	}

	/**
	 * Same steps as getLockedItems, but keeps only the entries whose stats are empty.
	 */
	final List<BoxBase> getOwnedItems()
	{
		TreeSet<ItemEntry> items = new TreeSet<ItemEntry>();
		for (Map.Entry<Integer, ItemData> entry : Game.instance.getObjectMap().entrySet())
		{
			if (entry.getValue().stats.isEmpty()) items.add(entry.getValue().stats);
		}
		ArrayList<BoxBase> boxes = new ArrayList<BoxBase>();
		for (ItemEntry item : items)
		{
			boxes.add(new BuildingItemView(
					screenSize.y - getHeaderHeight() - tabContainer.getTabListHeight() - footerLayout.getLayoutParams().height,
					item, this));
		}
		return boxes;
	}

	@Override
	public final void onDismissed()
	{
		instance = null;
	}

	public final void refreshInfo()
	{
		infoPanel.updateBalance();
	}

	@Override
	public final void display()
	{

		super.display();
		// Locked mode: the list is disabled and the bottom button of the tile at index 1 is
		// highlighted; if that tile has no view, no highlight is made, but the close button is
		// still hidden and back is still blocked.
		if (visible)
		{
			// disable the list
			listView.setEnabled(false);
			// highlight the bottom button of the second item
			ViewGroup view = (ViewGroup) listView.getItemView(1);
			if (view != null)
			{
				View back = view.findViewById(R.id.BottomButton);
				pressAnimator = new HighlightOverlay(back, this);
			}
			hideCloseButton();
			setBackBlocked(true);
		}

	}

	@Override
	public final void dismiss()
	{
		// Reverses display: clears the flag, stops any highlight and re-enables the list before
		// the base class closes the window.
		if (visible)
		{
			visible = false;
		}
		if (pressAnimator != null) pressAnimator.dismiss();
		listView.setEnabled(true);
		super.dismiss();
	}

}
