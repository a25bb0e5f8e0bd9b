/*
 * NewsManager.refresh uses this task once a latest item exists. It opens the blog dialog, appends
 * the latest item's position to the request URL, and merges the parsed entries into the existing
 * items without clearing them. An id already present overwrites its stored item, and latestId only
 * grows. After a 500 ms pause, showItems builds rows for all stored items, old and new.
 */
package calmevan.cc.news;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Map;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.serial.ObjectDeserializer;

/**
 * Background task that opens the blog, loads the news following the latest
 * known item without dropping the loaded ones and shows them.
 */
final class ReloadNewsTask implements Runnable
{
	private NewsManager manager;
	
	ReloadNewsTask(NewsManager manager)
	{
		this.manager = manager;
	}
	@Override
	public final void run() 
	{
		Game.instance.runOnUiThread(new BlogShower(manager));
		
		URL url = null;
		URLConnection connection = null;
		ByteBuffer buffer = null;
		// Since the latest item is stored under latestId with position set to that key, this
		// equals latestId; for example, latestId 42 gives a URL ending in 42.
		int startId = manager.getLatestItem().position;
		// true, so the clear below is skipped and the old items stay alongside the new ones.
		boolean dontClear= true;
		try
		{
			url = new URL(NewsUrls.newsUrl+startId);
			connection = url.openConnection();
			connection.setConnectTimeout(10000);
			connection.connect();
			byte[] b = new byte[1024];
			int readedCount; 
			while(true)
			{
				// Chunks are appended into a buffer resized to exactly the total read, for example
				// 1024 plus 512 bytes gives 1536.
				readedCount = connection.getInputStream().read(b);
				if(readedCount < 0) break;
				if(buffer != null)
				{
					ByteBuffer grown = ByteBuffer.allocate(buffer.capacity()+readedCount);
					grown.put(buffer.array());
					buffer = grown;
				}else{buffer = ByteBuffer.allocate(readedCount);}
				buffer.put(b, 0, readedCount);
			}
			
			 // An empty body leaves buffer null; the resulting exception is logged and nothing is
			 // merged.
			 Map<String, Map<String, Object>> news = (Map<String, Map<String, Object>>)
					  (new ObjectDeserializer()).read(new DataInputStream(new ByteArrayInputStream( buffer.array())));
			// A null map is turned into an exception, so nothing is merged.
			if (news == null) throw new NullPointerException();
			
			if(!dontClear)
			{
				manager.latestId = 0;
				synchronized (manager.items)
				{
					manager.items.clear();
				}
			}
			
			// set once a field fails to parse; all later items are skipped too
			boolean error = false;
			for (Map.Entry<String, Map<String, Object>> entry : news.entrySet())
			{
				if (entry.getValue() != null)
				{
					Map<String, Object> fields = entry.getValue();
					NewsItem item = new NewsItem();
					for (Map.Entry<String, Object> field : fields.entrySet())
					{
						try
						{
							// One null field discards its whole item, and fields with unknown keys
							// are ignored.
							if (field.getValue() == null)
							{
								item = null;
								break;
							}
							
							if (field.getKey().equals("header"))
							{
								item.header = (String) field.getValue();
								continue;
							}
							
							if (field.getKey().equals("img"))
							{
								item.imageUrl = (String) field.getValue();
								continue;
							}
							
							if (field.getKey().equals("text"))
							{
								item.text = (String) field.getValue();
								continue;
							}
							
							if (field.getKey().equals("date"))
							{
								// Any value whose text parses as a double works; "1.5E9" truncates
								// to 1500000000.
								item.date = new Double(Double.parseDouble(field.getValue().toString())).longValue();
							}
						}
						catch (Exception exception)
						{
							Logger.error(Game.instance.getPackageName(), "Exception caught: ", exception);
							error = true;
							break;
						}
					}
					
					if (!error && item != null)
					{
						// A non-numeric key throws into the outer catch and ends the merge,
						// keeping only the entries stored before it.
						int pos = Integer.valueOf(entry.getKey());
						
						item.position = pos;
						
						if (pos > manager.latestId)
						{
							manager.latestId = pos;
						}
						
						synchronized (manager.items)
						{
							manager.items.put(pos, item);
						}
					}
				}
			}
		}
		catch (Exception exception)
		{
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", exception);
		}
		finally
		{
			try
			{
				// Set even on failure, so it only means that an attempt has finished.
				manager.loaded = true;
			}
			catch (Exception exception2)
			{
			}
		}
		
		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// BlogShower made a fresh container, so showItems builds a row for every stored item,
			// not just the newly merged ones; any exception is swallowed.
			manager.showItems();
		}
		catch (Exception exception)
		{
		}
	}

}
