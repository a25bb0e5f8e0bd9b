/*
 * Lists the cards a world object offers. These are upgrade cards and unlocked job cards built from
 * the object's item data, or a single job card for its cost or for an NPC's slot. show caches one
 * window and replaces it only when the cached window had nothing to list. A static canShow flag
 * lets one display through until a dismissal or resetQueue sets it again. hasPendingRequirements
 * answers, without building a window, whether an object has anything to offer.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.area.AreaLoader;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.BaseObject;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.ObjectHandler;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.info.PageData;
import calmevan.cc.utils.Logger;

public final class JobsCenterWindow extends ScreenWindow
{
	private LinearLayout scrollLayout;
	private TextView completeText;
	private ObjectHandler object;
	private View contentView;
	private boolean nothingToList;
	
	private Point cardSize = new Point();
	
	private static JobsCenterWindow instance;
	/**
	 * Static, so it gates every instance: it is cleared once a window is displayed and set again
	 * on either dismissal or on resetQueue.
	 */
	private static boolean canShow = true;
	public static void resetQueue()
	{
		canShow = true;
	}
	/**
	 * An existing instance that has something to list is reused as is, so object only matters
	 * when no such window is cached.
	 */
	public static void show(ObjectHandler object)
	{
		if (instance == null || instance.nothingToList)
			instance = new JobsCenterWindow(object);
		
		instance.display();
	}
	
	private JobsCenterWindow(ObjectHandler object)
	{
		// The screen is capped at 800x480 before scaling; a 1280x720 screen gives 533x369 and a
		// 640x400 screen gives 426x307.
		super(new Point((int)((Game.instance.getScreenSize().x < 800 ? Game.instance.getScreenSize().x : 800) / 1.5f), (int)((Game.instance.getScreenSize().y < 480 ? Game.instance.getScreenSize().y : 480) / 1.3f)));
		this.object = object;
		
		setTitle(LocaleManager.translate("JobsHeader").toUpperCase());
		
		((RelativeLayout.LayoutParams)titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		
		contentView = Game.instance.layoutInflater.inflate(R.layout.n_jobs_center, null);
		// Card size comes from screenSize.y: width y/2.5 and height y/1.5, so y = 369 gives
		// 147x246.
		cardSize.x = (int)(screenSize.y / 2.5); 
		cardSize.y = (int)(screenSize.y / 1.5f); 
		scrollLayout = (LinearLayout)contentView.findViewById(R.id.scrollLayout);
		scrollLayout.setClipChildren(false);
		scrollLayout.setClipToPadding(false);
		contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		completeText = (TextView)contentView.findViewById(R.id.CompleteText);
		completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 20);
		
		footerLayout.setVisibility(View.GONE);
		
		// Return before sizing, and set nothingToList so display() never shows it.
		if (!fillRequirements(this.object))
		{
			nothingToList = true;
			return;
		}
		
		// Measuring first makes scrollLayout's measured width available for the clamp below.
		rootLayout.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		// The window is as wide as the list, but no wider than the screen minus 50 px.
		rootLayout.getLayoutParams().width = (Game.instance.getScreenSize().x - 50 < scrollLayout.getMeasuredWidth() ? 
				Game.instance.getScreenSize().x - 50 : scrollLayout.getMeasuredWidth()); 
		// A width under a third of the screen is widened to the screen width divided by 2.5; on a
		// 1280 px screen a 300 px list becomes 512.
		rootLayout.getLayoutParams().width = rootLayout.getLayoutParams().width < Game.instance.getScreenSize().x / 3 ? (int)(Game.instance.getScreenSize().x / 2.5f) : rootLayout.getLayoutParams().width;
		DisplayMetrics metrics = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
	}

	
	public static boolean hasPendingRequirements(ObjectHandler object)
	{	
		// Locked game objects, and every CharacterObject, count as having something pending.
		if (object instanceof GameObject && ((GameObject) object).locked)
			return true;

		if (object instanceof BaseObject)
		{
			if (object instanceof CharacterObject)
				return true;
		
			// With no cost, the object is pending if any entry has non-empty counts, or names a
			// job that exists and is unlocked.
			if (((BaseObject)object).getObjectInfo().cost == null)
			{
				for (Map.Entry<String, PageData> entry : ((BaseObject)object).getObjectInfo().entriesByKey.entrySet())
				{
					if ((entry.getValue().limit != null && Game.instance.getLevel().getLevelData().getJobs().get(entry.getValue().limit) != null || 
							entry.getValue().counts != null && !entry.getValue().counts.isEmpty()))
					{
						if (entry.getValue().counts != null && !entry.getValue().counts.isEmpty())
							return true;
						else
							if (!((PlayerSlot)Game.instance.getLevel().getLevelData().getJobs().get(entry.getValue().limit)).locked)
								return true;
					}
				}
				return false;
			}
			// With a cost, the object is pending when that job exists and is unlocked; boss
			// objects are pending regardless.
			if (Game.instance.getLevel().getLevelData().getJobs().get(((BaseObject)object).getObjectInfo().cost) != null 
					&& !((PlayerSlot)Game.instance.getLevel().getLevelData().getJobs().get(((BaseObject)object).getObjectInfo().cost)).locked || 
					object instanceof BossObject)
				return true;
		}
		else if (object instanceof Npc)
		{
			// An NPC is pending when it has at least one id.
			return ((Npc)object).getIds() != null && !((Npc)object).getIds().isEmpty();
		}
		
		return false;
	}

	private boolean fillRequirements(ObjectHandler object)
	{
		if (object instanceof BaseObject && !((BaseObject)object).getObjectInfo().entriesByKey.isEmpty())
		{
			// Objects with entries list from the ItemData stored under their info's level; without
			// that data nothing is listed.
			if (Game.instance.getObjectMap().get(((BaseObject)object).getObjectInfo().level) == null || 
					((ItemData)Game.instance.getObjectMap().get(((BaseObject)object).getObjectInfo().level)).entriesByKey == null)
				return false;
		
			// Upgrade cards are added in a first pass so that they come before every job card.
			for (Map.Entry<String, PageData> entry : ((ItemData)Game.instance.getObjectMap().get(((BaseObject)object).getObjectInfo().level)).entriesByKey.entrySet())
			{
				if (entry.getValue().counts != null && !entry.getValue().counts.isEmpty())
				{
					new JobItemDialog(entry.getValue().counts, cardSize, scrollLayout, this);
				}
			}
		
			// The second pass adds a job card for each entry with no counts whose job is unlocked.
			// An entry whose limit has no job throws inside the try and is logged and skipped.
			for (Map.Entry<String, PageData> entry : ((ItemData)Game.instance.getObjectMap().get(((BaseObject)object).getObjectInfo().level)).entriesByKey.entrySet())
			{
				try
				{
					if (entry.getValue().counts == null && !((PlayerSlot)Game.instance.getLevel().getLevelData().getJobs().get(entry.getValue().limit)).locked)
					{
						PlayerSlot info = (PlayerSlot)Game.instance.getLevel().getLevelData().getJobs().get(entry.getValue().limit);
						new JobItemDialog(entry, info, object, null, cardSize, scrollLayout, this);
					}
				}
				catch (Exception e)
				{
					Logger.error("Error", e.toString(), e);
				}
			}
		} 
		else
		{
			Integer itemId;
			// Any object that is not a BaseObject is treated as an Npc here, and its slot comes
			// from AreaLoader.
			if (object instanceof BaseObject)
				itemId = ((BaseObject)object).getObjectInfo().cost;
			else
				itemId = AreaLoader.getSlot(((Npc)object).getObjectId());

			// No id, or no job for that id, means there is nothing to list.
			if (itemId == null || Game.instance.getLevel().getLevelData().getJobs().get(itemId) == null)
				return false;
			
			new JobItemDialog(null, (PlayerSlot)Game.instance.getLevel().getLevelData().getJobs().get(itemId), object, itemId, cardSize, scrollLayout, this);
		}
		// True even when the loops above added no card.
		return true;
	}

	@Override
	public final void onDismissed() {
		instance = null;
	}
	
	@Override
	public final void display()
	{
		// Blocked while another display holds canShow, and always for a window with nothing to
		// list.
		if (!canShow || nothingToList)
			return;
		
		super.display();
		
		canShow = false;
	}
	
	@Override
	protected final void dismissWindow()
	{
		// Reopens the gate before the base teardown; dismiss does the same.
		canShow = true;
		super.dismissWindow();
	}
	
	@Override
	public final void dismiss()
	{
		canShow = true;
		super.dismiss();
	}
}
