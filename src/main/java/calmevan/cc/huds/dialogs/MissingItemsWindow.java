/*
 * For a map from item id to required count, shows one preview per item with how many the player
 * still lacks. The constructor counts the shortfalls into a static missingCount and runs procced
 * at once when there are none. show keeps one cached window, and a static refreshPending flag lets
 * one display through until a dismissal. onClose runs closeAction after the base close, and the
 * static accessors let other code read and lower the shared count.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;

public final class MissingItemsWindow extends ScreenWindow
{
	private LinearLayout scrollLayout;
	private TextView completeText;
	private View contentView;
	/**
	 * Number of map entries with a positive shortfall; shared by all instances and reset at each
	 * fill.
	 */
	private static int missingCount;
	
	private Point layoutOffset = new Point();
	
	private static MissingItemsWindow instance;
	private static boolean refreshPending = true;
	
	/**
	 * Replaced in every constructor, first by NoopRunnableTwo and then by the caller's action when
	 * the three-argument form is used.
	 */
	private Runnable closeAction = new NoopRunnableOne(this);
	
	private MissingItemsWindow(TreeMap<Integer, Integer> map, Runnable procced)
	{
		// Width is half the screen width on screens at most 480 tall, otherwise 400; height is the
		// lesser of the screen height and 480, divided by 1.3. A 1280x720 screen gives 400x369.
		super(new Point((Game.instance.getScreenSize().y <= 480 ? Game.instance.getScreenSize().x : 800) / 2, (int)((Game.instance.getScreenSize().y <= 480 ? Game.instance.getScreenSize().y : 480) / 1.3)));
		closeAction = new NoopRunnableTwo(this);
		
		setTitle(LocaleManager.translate("MissingItems").toUpperCase(), screenSize.y / 16);
		((RelativeLayout.LayoutParams)titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		
		contentView = Game.instance.layoutInflater.inflate(R.layout.n_jobs_center, null);
		// Size handed to each preview: width screenSize.y/2.5 and height screenSize.y/1.5.
		layoutOffset.x = (int)(screenSize.y / 2.5); 
		layoutOffset.y = (int)(screenSize.y / 1.5f); 
		scrollLayout = (LinearLayout)contentView.findViewById(R.id.scrollLayout);
		scrollLayout.setClipChildren(false);
		scrollLayout.setClipToPadding(false);
		contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		completeText = (TextView)contentView.findViewById(R.id.CompleteText);
		completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 20);
		completeText.setText(LocaleManager.translate("MissingItemsText"));
		
		footerLayout.setVisibility(View.GONE);
		
		// With nothing missing, procced runs right away, yet the window is still built and show
		// still calls display on it.
		if (!fillMissingItems(map, procced))
			procced.run();
		
		rootLayout.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		rootLayout.getLayoutParams().width = (Game.instance.getScreenSize().x - 50 < scrollLayout.getMeasuredWidth() ? 
				Game.instance.getWindowManager().getDefaultDisplay().getWidth() - 50 : scrollLayout.getMeasuredWidth()); 
		// The window is never narrower than screenSize.x.
		rootLayout.getLayoutParams().width = rootLayout.getLayoutParams().width < screenSize.x ? screenSize.x : rootLayout.getLayoutParams().width;
	}
	
	private MissingItemsWindow(TreeMap<Integer, Integer> map, Runnable procced, Runnable closeAction)
	{
		this(map, procced);
		this.closeAction = closeAction;
	}
	
	public static void show(TreeMap<Integer, Integer> map, Runnable procced)
	{
		if (instance == null)
			instance = new MissingItemsWindow(map, procced);
		
		instance.display();
	}
	
	public static void show(TreeMap<Integer, Integer> map, Runnable procced, Runnable closeAction)
	{
		if (instance == null)
			instance = new MissingItemsWindow(map, procced, closeAction);
		
		instance.display();
	}
	
	private boolean fillMissingItems(TreeMap<Integer, Integer> map, Runnable procced)
	{
		missingCount = 0;
		for (Map.Entry<Integer, Integer> entry : map.entrySet())
		{
			// Shadows the static count: this holds the shortfall for one item, which is passed to
			// that item's preview.
			int missingCount;
			// Example: needing 3 of item 5 and owning 1 gives a shortfall of 2 and raises the
			// static count by one; owning none gives 3.
			if (!Game.instance.getLevel().getPlayer().getItemManager().hasItem(entry.getKey()))
			{
				missingCount = entry.getValue();
				if (missingCount > 0)
					MissingItemsWindow.missingCount++;
			}
			else if (Game.instance.getLevel().getPlayer().getItemManager().getItemCount(entry.getKey()) < entry.getValue())
			{
				missingCount = entry.getValue() - Game.instance.getLevel().getPlayer().getItemManager().getItemCount(entry.getKey());
				if (missingCount > 0)
					MissingItemsWindow.missingCount++;
			}
			else
			{
				missingCount = 0;
			}
			// A preview is added for every entry, including entries with a shortfall of 0.
			new RewardPreviewView(entry.getKey(), layoutOffset, missingCount, procced, scrollLayout, this);
		}
		// True when at least one item falls short.
		return MissingItemsWindow.missingCount != 0;
	}
	
	public static int getMissingCount()
	{
		return missingCount;
	}
	
	public static void decrementMissingCount()
	{
		MissingItemsWindow.missingCount--;
	}

	@Override
	public final void onDismissed() {
		instance = null;
	}
	
	@Override
	public final void display()
	{
		// Static gate: only one display passes until a dismissal sets it back.
		if (!refreshPending)
			return;
		
		super.display();
		
		refreshPending = false;
	}
	
	@Override
	protected final void dismissWindow()
	{
		refreshPending = true;
		super.dismissWindow();
	}
	
	@Override
	public final void dismiss()
	{
		refreshPending = true;
		super.dismiss();
	}
	
	@Override
	public final void onClose()
	{
		super.onClose();
		// Runs after the base close; it is a NoopRunnableTwo unless the caller supplied an action.
		closeAction.run();
	}
}
