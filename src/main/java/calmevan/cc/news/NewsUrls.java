/*
 * Request URL prefix built once with the current language code; the tasks append a start id to it.
 */
package calmevan.cc.news;

import calmevan.cc.locale.LocaleManager;

public final class NewsUrls
{
	public static String newsUrl = "http://news.example/news.php?locale=+"+LocaleManager.getLanguageCode()+"+&html=1&cnt=";
}
