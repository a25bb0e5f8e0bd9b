/*
 * Holds the news state shared by the tasks: items ordered by id, latestId, the loaded flag and the
 * current blog container. Creating a manager, normally through getInstance, starts a background
 * FetchNewsTask. refresh chooses LoadNewsTask when no latest item is stored and ReloadNewsTask
 * otherwise.
 */
package calmevan.cc.news;

import android.widget.LinearLayout;

import java.util.SortedMap;
import java.util.TreeMap;

public final class NewsManager
{
	private static NewsManager instance = null;
	
	boolean loaded = false;
	
	int latestId = 0;
	
	SortedMap<Integer, NewsItem> items = new TreeMap<Integer, NewsItem>();
	
	LinearLayout newsContainer;
	
	public NewsManager()
	{
		new Thread(new FetchNewsTask(this)).start();
	}
	
	public static NewsManager getInstance()
	{
		if (instance == null)
		{
			instance = new NewsManager();
		}
		
		return instance;
	}
	
	/**
	 * The next getInstance call then builds a new manager, which starts a new fetch.
	 */
	public static void reset()
	{
		instance = null;
	}
	
	public final void refresh()
	{
		if(getLatestItem() != null)
		{
			new Thread(new ReloadNewsTask(this)).start();
		}
		else
		{
			new Thread(new LoadNewsTask(this)).start();
		}
	}
	
	public final NewsItem getLatestItem()
	{
		return items.get(latestId);
	}
	
	public final void showItems()
	{
		for (NewsItem item : NewsManager.getInstance().items.values())
		{
			new NewsItemView(item, newsContainer);
		}
	}
}
