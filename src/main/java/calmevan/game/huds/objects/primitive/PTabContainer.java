/*
 * Tab strip plus content area inflated from a layout. Tabs are kept in a TreeMap from Labeled keys
 * to TubButtons, and selectedTab holds the current key. Each add method creates a TubButton in the
 * tab list at the list's current height and stores it under its key. It may select the tab at
 * once, which runs its onSelect callback immediately. Clickable tabs get a switch listener that
 * deselects the old button, selects the new one and runs the callback, so selectedTab and the
 * buttons' selected flags have to stay in step.
 */
package calmevan.game.huds.objects.primitive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.utils.stats.Labeled;
import calmevan.cc.utils.stats.TattooType;

/*
 * Class for custom objects with tabs. Tabs in this class have their own text label.
 */

public class PTabContainer extends RelativeLayout {
	/**
	 * A TreeMap with no comparator, so keys must be Comparable. Tabs are ordered by compareTo,
	 * which compares names for AbstractTabKey keys, and a key that compares equal replaces the
	 * earlier entry.
	 */
	Map<Labeled, TubButton> tabs;
	protected Labeled selectedTab;
	public RelativeLayout content;
	private LinearLayout tabList;
	
	private void initViews() {
		inflate(Game.instance, R.layout.n_tab_container, this);
		tabs = new TreeMap<Labeled, TubButton>();
		tabList = (LinearLayout) findViewById(R.id.TabList);
		content = (RelativeLayout) findViewById(R.id.Content);
	}
	
	public final int getTabListHeight() {
		return tabList.getLayoutParams().height;
	}
	
	public final TubButton addTab(final String key,
							 final Runnable onSelect,
							 final boolean enableActions,
							 final boolean selected) {
		LabelTabKey newKey = new LabelTabKey(this, key);
		TubButton tmpTab = new TubButton(tabList, newKey, tabList.getLayoutParams().height);
		tabs.put(newKey, tmpTab);
		
		if (selected) {
			// The old tab is deselected after the put, so selection moves instead of leaving two
			// highlighted tabs.
			if (selectedTab != null) {
				tabs.get(selectedTab).setSelected(false);
			}
			selectedTab = tmpTab.item;
			tmpTab.setSelected(true);
			onSelect.run();
		}
		
		if (enableActions) {
			tmpTab.setOnClickAction(new TabSwitchListenerC(this, tmpTab, onSelect));
		} else {
			// Without actions, the tab gets no switch listener and is locked.
			tmpTab.lock();
		}
		
		return tmpTab;
	}
	
	public final void setTabListHeight(final int height) {
		tabList.getLayoutParams().height = height;
	}
	
	public final void addLabeledTab(final String key, final Runnable onSelect) {
		StringTabKey newKey = new StringTabKey(this, key);
		TubButton tmpTab = new TubButton(tabList, newKey, tabList.getLayoutParams().height);
		// The emptiness check comes before the put, so only the first tab added this way starts
		// selected.
		if (tabs.isEmpty()) {
			tmpTab.setSelected(true);
			selectedTab = newKey;
			onSelect.run();
		}
		tabs.put(newKey, tmpTab);
		tmpTab.setOnClickAction(new TabSwitchListenerA(this, tmpTab, onSelect));
	}
	
	public final void setSelectedTab(final Labeled key) {
		// Changes only the key; no button's selected state is touched.
		selectedTab = key;
	}
	
	/** Used for making ItemButton tabs */
	public final void addTabOfType(final Labeled key, 
								   final Class<? extends TubButton> type,
								   final Runnable onSelect) {
		// Only ItemButton tabs are built, matched by class name. Any other type adds nothing, and
		// the key must be a TattooType for the cast.
		if (type.getName().equals(ItemButton.class.getName())) {
			TubButton tmpTab = new ItemButton(tabList, (TattooType) key, tabList.getLayoutParams().height);
			if (tabs.isEmpty()) {
				tmpTab.setSelected(true);
				selectedTab = key;
				onSelect.run();
			}
			tabs.put(key, tmpTab);
			tmpTab.setOnClickAction(new TabSwitchListenerG(this, tmpTab, onSelect));
		}
	}
	
	/** Used for making button tabs with provided key */
	public final void addKeyedTab(final Labeled key, final Runnable onSelect) {
		TubButton tmpTab = new TubButton(tabList, key, tabList.getLayoutParams().height);
		if (tabs.isEmpty()) {
			tmpTab.setSelected(true);
			selectedTab = key;
			onSelect.run();
		}
		tabs.put(key, tmpTab);
		tmpTab.setOnClickAction(new TabSwitchListenerF(this, tmpTab, onSelect));
	}
	
	public final void addKeyedTabWithSelection(final Labeled key,
											   final Runnable onSelect,
											   final boolean selected) {
		TubButton tmpTab = new TubButton(tabList, key, tabList.getLayoutParams().height);
		tabs.put(key, tmpTab);
		
		if (selected) {
			if (selectedTab != null) {
				tabs.get(selectedTab).setSelected(false);
			}
			selectedTab = tmpTab.item;
			tmpTab.setSelected(true);
			onSelect.run();
		}
		
		tmpTab.setOnClickAction(new TabSwitchListenerH(this, tmpTab, onSelect));
	}
	
	public final Map<Labeled, TubButton> getTabs() {
		return tabs;
	}
	
	public final void addCollapsedTab(final String key,
									  final Runnable onSelect,
									  final boolean enableActions,
									  final boolean selected) {
		TubButton tmpTab = addTab(key, onSelect, enableActions, selected);
		// Resource id 0 clears the button's background.
		tmpTab.button.setNormalResource(0);
	}

	/** Used for locked keyed tabs */
	public final void addCollapsedKeyedTab (final Labeled key, final Runnable onSelect) {
		TubButton tmpTab = new TubButton(tabList, key, tabList.getLayoutParams().height);
		if (tabs.isEmpty()) {
			tmpTab.setSelected(true);
			selectedTab = key;
			onSelect.run();
		}
		tabs.put(key, tmpTab);
		// Locked and given no click action, so a click cannot switch to this tab.
		tmpTab.lock();
	}
	
	public PTabContainer(final Context context) {
		super(context);
		initViews();
	}
	
	public PTabContainer(final Context context,
									  final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public PTabContainer(final Context context,
									  final AttributeSet attrs,
									  final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
}
