/*
 * Downloads a news item's image on a background thread, decodes it into the row's image field and
 * posts ImageUpdateTask to the UI thread to display it. A null or malformed URL, or any
 * IOException, leaves the row without an image.
 */
package calmevan.cc.news;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import calmevan.cc.game.Game;

final class ImageLoadTask implements Runnable
{
	private NewsItemView itemView;
	private final NewsItem newsItem;
	
	ImageLoadTask(NewsItemView itemView, NewsItem newsItem)
	{
		this.itemView = itemView;
		this.newsItem = newsItem;
	}
	@Override
	public final void run()
	{
		URL url = null;
		try
		{
			url = new URL(newsItem.imageUrl);
		}
		catch (MalformedURLException malformedURLException)
		{
		}
		
		if (url != null)
		{
			HttpURLConnection connection;
			try
			{
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				connection.getContentLength();
				// The UI update is posted only after decoding, so image is already set when
				// ImageUpdateTask reads it.
				itemView.image = BitmapFactory.decodeStream(connection.getInputStream());
				Game.instance.runOnUiThread(new ImageUpdateTask(itemView));
			}
			catch (IOException exception)
			{
			}
		}
	}
}
