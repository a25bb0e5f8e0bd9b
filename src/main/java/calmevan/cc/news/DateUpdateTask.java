/*
 * Runs on the UI thread to fill in one row's date and then append that row to the news container.
 * Rows are therefore added in the order these tasks run.
 */
package calmevan.cc.news;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateUpdateTask implements Runnable
{
	private NewsItemView itemView;
	private final NewsItem newsItem;
	private final LinearLayout container;
	
	DateUpdateTask(NewsItemView itemView, NewsItem newsItem, LinearLayout container)
	{
		this.itemView = itemView;
		this.newsItem = newsItem;
		this.container = container;
	}
	@Override
	public final void run()
	{
		try
		{
			// The stored date counts seconds, and Date expects milliseconds, so 1000000000 becomes
			// 1000000000000. Any exception leaves the row out of the container, with nothing
			// logged.
			itemView.dateView.setText(new SimpleDateFormat("dd MMMMM, yyyy").format(new Date(newsItem.date*1000)));
			container.addView(itemView.rootView);
		}
		catch(Exception exception)
		{
		}
	}

}
